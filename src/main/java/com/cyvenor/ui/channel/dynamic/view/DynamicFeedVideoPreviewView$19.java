/*
 * Handles the response to the play-source request for the preview view. On success it stores the
 * source entity, picks a route with getRouteInfo and moves on to requestRealUrl; otherwise it
 * shows the error view. Both paths write the outer view's mAuthDataEntity and currentRouteInfo,
 * which the real-URL callback and the start listener read later. A business error that still
 * carries video sources continues playback like a success. Failures are reported through
 * ChannelPlayReporter, except when a business error's route lookup finds nothing.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.cyvenor.ui.channel.selected.ChannelPlayReporter;

class DynamicFeedVideoPreviewView$19 extends ImgoHttpCallBack<PlayerSourceEntity> {
    final DynamicFeedVideoPreviewView this$0;

    DynamicFeedVideoPreviewView$19(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    /**
     * Cached previews are ignored, so only a live response drives playback.
     */
    @Override
    public void previewCache(PlayerSourceEntity data) {
    }

    @Override
    public void success(PlayerSourceEntity result) {
        // A missing or empty source list shows the error view with false and no message, the same
        // form used for non-business failures.
        if (result == null || result.videoSources == null || result.videoSources.size() == 0) {
            this.this$0.showErrorView(false, null);
        } else {
            // Stored before route selection so the play reporter built on the first start can read
            // it.
            this.this$0.mAuthDataEntity = result;
            if (this.this$0.playReporter != null) {
                this.this$0.playReporter.setVideoUrlData(result);
            }
            this.this$0.currentRouteInfo = this.this$0.getRouteInfo(result.videoSources);
            // getRouteInfo can find no usable route among the sources, and playback stops here.
            if (this.this$0.currentRouteInfo == null) {
                this.this$0.showErrorView(false, null);
            } else {
                // The success report uses the final request URL held by the trace object and the
                // definition of the chosen route.
                ChannelPlayReporter.reportSourceSuccess(getTraceObject().getFinalUrl(), this.this$0.currentRouteInfo.definition);
                this.this$0.requestRealUrl(result);
            }
        }
    }

    @Override
    public void failed(@Nullable PlayerSourceEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable throwable) {
        // A business error can still return a source entity, and its sources are used to keep
        // playing.
        if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
            this.this$0.mAuthDataEntity = entity;
            if (entity == null || entity.videoSources == null || entity.videoSources.size() <= 0) {
                // For code 10022 the server message is not passed to the error view.
                if (code != 10022) {
                    this.this$0.showErrorView(true, msg);
                } else {
                    this.this$0.showErrorView(true, null);
                }
            } else {
                this.this$0.currentRouteInfo = this.this$0.getRouteInfo(entity.videoSources);
                if (this.this$0.currentRouteInfo == null) {
                    this.this$0.showErrorView(false, null);
                    // Returning here skips the error report below.
                    return;
                }
                this.this$0.requestRealUrl(entity);
            }
        } else {
            this.this$0.showErrorView(false, null);
        }
        // For business errors with no sources, currentRouteInfo was not updated by this call; 0 is
        // reported when it is null.
        if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
            ChannelPlayReporter.reportSourceError(getTraceObject().getFinalUrl(), this.this$0.currentRouteInfo != null ? this.this$0.currentRouteInfo.definition : 0, code);
        } else {
            ChannelPlayReporter.reportSourceFailed(httpStatus, getTraceObject().getFinalUrl(), true, throwable, 0);
        }
    }
}
