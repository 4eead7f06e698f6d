/*
 * Handles the real-URL request made after a play source is chosen. A response with non-empty info
 * becomes the player's data source; otherwise the view resets to idle. Each failure increments the
 * view's shared realUrlRetryCount, then either retries with the source entity captured at
 * construction or gives up.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.cyvenor.ui.channel.selected.ChannelPlayReporter;

class DynamicFeedVideoPreviewView$20 extends ImgoHttpCallBack<PlayerUrlEntity> {
    final DynamicFeedVideoPreviewView this$0;
    /**
     * The source entity the real URL was requested for, passed again on retry.
     */
    final PlayerSourceEntity val$sourceEntity;

    DynamicFeedVideoPreviewView$20(DynamicFeedVideoPreviewView this$0, PlayerSourceEntity playerSourceEntity) {
        this.this$0 = this$0;
        this.val$sourceEntity = playerSourceEntity;
    }

    @Override
    public void previewCache(PlayerUrlEntity data) {
    }

    @Override
    public void success(PlayerUrlEntity result) {
        // A response without info text cannot be played, so the view returns to idle rather than
        // showing an error.
        if (result != null && !TextUtils.isEmpty(result.info)) {
            ChannelPlayReporter.reportRealUrlSuccess(getTraceObject().getFinalUrl(), this.this$0.currentRouteInfo.definition);
            this.this$0.setDataSource(result);
        } else {
            this.this$0.resetToIdle();
        }
    }

    @Override
    public void failed(@Nullable PlayerUrlEntity entity, int httpStatus, int errorCode, @Nullable String tip, @Nullable Throwable throwable) {
        // The base failure handling runs before the retry counter changes.
        super.failed(entity, httpStatus, errorCode, tip, throwable);
        // Incremented before the limit check, so the current failure counts toward the limit.
        this.this$0.realUrlRetryCount++;
        // Gives up once the retry limit is reached, otherwise asks for the real URL again.
        if (this.this$0.isRetryLimitReached()) {
            ChannelPlayReporter.reportRealUrlFailed(getTraceObject().getFinalUrl(), this.this$0.currentRouteInfo.definition, httpStatus, tip, throwable, true);
            this.this$0.resetToIdle();
        } else {
            // The last argument tells the reporter whether this failure was final.
            ChannelPlayReporter.reportRealUrlFailed(getTraceObject().getFinalUrl(), this.this$0.currentRouteInfo.definition, httpStatus, tip, throwable, false);
            this.this$0.retryRequestRealUrl(this.val$sourceEntity);
        }
    }
}
