/*
 * Turns the result of fetching a playable URL for one source entity into player state. A usable
 * URL becomes the view's data source, and an empty one resets the view to idle. A failure either
 * retries with the same source entity or, once the view says to give up, resets to idle. Success
 * and failure are each reported to ChannelPlayReporter with the final request URL and the current
 * definition.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerUrlEntity;

class FeedImageVideoPreviewView$19 extends ImgoHttpCallBack<PlayerUrlEntity> {
    final FeedImageVideoPreviewView view;
    final PlayerSourceEntity val$sourceEntity;

    FeedImageVideoPreviewView$19(FeedImageVideoPreviewView this$0, PlayerSourceEntity val$sourceEntity) {
        this.view = this$0;
        this.val$sourceEntity = val$sourceEntity;
    }

    @Override
    public void previewCache(PlayerUrlEntity playerUrlEntity) {
    }

    @Override
    public void success(PlayerUrlEntity urlEntity) {
        // A null entity or empty info counts as no URL, so the view resets without a success
        // report and setDataSource never gets an empty entity.
        if (urlEntity == null || TextUtils.isEmpty(urlEntity.info)) {
            this.view.resetToIdle();
            return;
        }
        ChannelPlayReporter.reportRealUrlSuccess(getTraceObject().getFinalUrl(), this.view.currentUrlInfo.definition);
        this.view.setDataSource(urlEntity);
    }

    @Override
    public void failed(@Nullable PlayerUrlEntity playerUrlEntity, int errorCore, int reason, @Nullable String reasonDesc, @Nullable Throwable throwable) {
        super.failed(playerUrlEntity, errorCore, reason, reasonDesc, throwable);
        // The count goes up before shouldGiveUp is asked, so that check already includes this
        // failure; the last argument of reportRealUrlFailed is true only on the give-up path.
        this.view.failureCount++;
        if (this.view.shouldGiveUp()) {
            ChannelPlayReporter.reportRealUrlFailed(getTraceObject().getFinalUrl(), this.view.currentUrlInfo.definition, errorCore, reasonDesc, throwable, true);
            this.view.resetToIdle();
            return;
        }
        ChannelPlayReporter.reportRealUrlFailed(getTraceObject().getFinalUrl(), this.view.currentUrlInfo.definition, errorCore, reasonDesc, throwable, false);
        this.view.retryPlay(this.val$sourceEntity);
    }
}
