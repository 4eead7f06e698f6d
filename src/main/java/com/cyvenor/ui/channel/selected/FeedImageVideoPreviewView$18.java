/*
 * Handles the play source response. It stores the entity as mAuthDataEntity, picks routeInfo from
 * its video sources, configures the play session and asks the owner for the real URL. It shows the
 * error view when no usable source exists. The mAuthDataEntity and routeInfo set here are what
 * FeedImageVideoPreviewView$12 later reads to decide on retries. Business errors that still carry
 * sources go on to the real-URL request.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerSourceEntity;

class FeedImageVideoPreviewView$18 extends ImgoHttpCallBack<PlayerSourceEntity> {

    final FeedImageVideoPreviewView owner;
    FeedImageVideoPreviewView$18(FeedImageVideoPreviewView owner){
        this.owner = owner;
    }

    @Override
    public void previewCache(PlayerSourceEntity playerSourceEntity) {

    }


    @Override
    public void success(PlayerSourceEntity entity) {
        // A null entity or an empty source list ends here with the error view, and nothing is
        // stored.
        if (entity == null || entity.videoSources == null || entity.videoSources.size() == 0) {
            owner.showErrorView(false, null);
            return;
        }

        // Stored before routeInfo is checked, so it stays set even if no route is found.
        owner.mAuthDataEntity = entity;
        if (owner.playerListener != null) {
            owner.playerListener.setVideoUrlData(owner.mAuthDataEntity);
        }

        owner.routeInfo = owner.getRouteInfo(entity.videoSources);
        if (owner.routeInfo == null) {
            owner.showErrorView(false, null);
            return;
        }

        if (owner.playSession != null) {
            owner.playSession.setDefinition(owner.routeInfo.definition, owner.routeInfo.videoFormat);
            owner.playSession.setVideoInfo(entity.videoId, entity.clipId, entity.plId, entity.fstlvlId, entity.time, 0);
        }

        ChannelPlayReporter.reportSourceSuccess(getTraceObject().getFinalUrl(), owner.routeInfo.definition);

        owner.requestRealUrl(entity);
    }

    @Override
    public void failed(@Nullable PlayerSourceEntity entity, int code, int subCode, @Nullable String msg, @Nullable Throwable throwable) {
        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
            owner.mAuthDataEntity = entity;
            if (entity == null || entity.videoSources == null || entity.videoSources.size() <= 0) {
                // Subcode 10022 shows the error view without the server message; other subcodes
                // pass msg.
                if (subCode == 10022) {
                    owner.showErrorView(true, null);
                } else {
                    owner.showErrorView(true, msg);
                }
            }  else {

                // A business error that still has sources goes on like a success, but without the
                // listener or session updates.
                owner.routeInfo = owner.getRouteInfo(entity.videoSources);
                if (owner.routeInfo == null) {
                    owner.showErrorView(false, null);
                    // This return also skips the failure report below.
                    return;
                }
                owner.requestRealUrl(entity);
            }
        } else {
            owner.showErrorView(false, null);

        }
        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
            // routeInfo may be null here, so the definition falls back to 0.
            ChannelPlayReporter.reportSourceBusinessError(getTraceObject().getFinalUrl(), (owner.routeInfo != null ? owner.routeInfo.definition : 0), subCode);
        } else {
            ChannelPlayReporter.reportSourceFailure(code, getTraceObject().getFinalUrl(), true, throwable, 0);
        }
    }
}
