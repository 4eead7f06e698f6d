/*
 * Handles the first-step request for video sources. When the entity carries sources, it stores the
 * entity, chooses routeInfo with getRouteInfo, and starts executeSecondStep, or calls handError if
 * no route is chosen. failed() takes the same path when a failed response still carries sources,
 * then reports the failure by error type. Elapsed time since startTimeMillis is reported only from
 * success.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.utils.UmengAnalytics;

class SourceCallback extends ImgoHttpCallBack<PlayerSourceEntity> {
    final VideoPreviewView videoPreviewView;
    final long startTimeMillis;

    SourceCallback(VideoPreviewView videoPreviewView, long timeMillis) {
        this.videoPreviewView = videoPreviewView;
        startTimeMillis = timeMillis;
    }

    @Override
    public void previewCache(PlayerSourceEntity entity) {

    }

    @Override
    public void success(PlayerSourceEntity entity) {
        // A null entity, a null list and an empty list all count as having no sources and go to
        // handError.
        if (entity != null && entity.videoSources != null && entity.videoSources.size() != 0) {
            if (videoPreviewView.playTracker != null) {
                videoPreviewView.playTracker.setVideoUrlData(entity);
            }
            // sourceEntity and routeInfo are kept on the view because StartListener hands both to
            // a new play tracker. PlayerUrlCallback and PreparedListener also read routeInfo.
            videoPreviewView.sourceEntity = entity;
            videoPreviewView.routeInfo = videoPreviewView.getRouteInfo(entity.videoSources);
            if (videoPreviewView.routeInfo == null) {
                videoPreviewView.handError();
            } else {
                ChannelPlayReporter.reportSourceSuccess(getTraceObject().getFinalUrl(), videoPreviewView.routeInfo.definition);
                // 说明获取清晰度可以
                // 开始第二层
                videoPreviewView.executeSecondStep();
                // 以下代码时性能统计
                long consume = System.currentTimeMillis() - startTimeMillis;
                if (consume > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("ChannelAutoPlayer-Source-Consume", (int) consume);
                }

            }
        } else {
            videoPreviewView.handError();
        }
    }

    @Override
    public void failed(@Nullable PlayerSourceEntity entity, int errcode, int subcode, @Nullable String msg, @Nullable Throwable tr) {
        // A failed response whose entity still lists sources is treated like a success, so
        // playback can continue to the second step; no timing is reported for it.
        if (entity != null && entity.videoSources != null && entity.videoSources.size() != 0) {
            if (videoPreviewView.playTracker != null) {
                videoPreviewView.playTracker.setVideoUrlData(entity);
            }
            videoPreviewView.sourceEntity = entity;
            videoPreviewView.routeInfo = videoPreviewView.getRouteInfo(entity.videoSources);
            if (videoPreviewView.routeInfo == null) {
                videoPreviewView.handError();
                // Returning here skips the failure report below when sources exist but no route
                // was chosen.
                return;
            } else {
                // 说明获取清晰度可以
                // 开始第二层
                videoPreviewView.executeSecondStep();
            }
        } else {
            // With no usable sources, the view is hidden before handError, which the matching
            // branch in success does not do.
            videoPreviewView.setVisibility(View.GONE);
            videoPreviewView.handError();
        }

        // Business errors report the subcode with the route's definition, or 0 if there is no
        // route. Other errors report errcode and the throwable instead.
        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
            ChannelPlayReporter.reportSourceFailure(getTraceObject().getFinalUrl(), videoPreviewView.routeInfo==null ? 0 : videoPreviewView.routeInfo.definition, subcode);
        } else {
            ChannelPlayReporter.reportError(errcode, getTraceObject().getFinalUrl(), true, tr, 0);
        }
    }
}
