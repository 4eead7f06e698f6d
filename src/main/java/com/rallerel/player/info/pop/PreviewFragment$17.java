/*
 * Handles the response of the real play URL request. Each result fills a PlayerSourceInfo from the
 * trace object and reports to mReporter when one is set. A response with nonempty info resets the
 * retry counter, records the current domain as mSuperDomain and starts the player. An empty
 * response shows the error view, and any failure hands off to retryRequestUrl.
 */
package com.rallerel.player.info.pop;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerUrlEntity;

class PreviewFragment$17 extends ImgoHttpCallBack<PlayerUrlEntity> {
    final PreviewFragment fragment;

    PreviewFragment$17(final PreviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void previewCache(final PlayerUrlEntity playerUrlEntity) {
    }

    @Override
    public void success(final PlayerUrlEntity playerUrlEntity) {
        final PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
        if (this.getTraceObject() != null) {
            playerSourceInfo.requestTime = this.getTraceObject().getStepDuration(1);
            playerSourceInfo.finalUrl = this.getTraceObject().getFinalUrl();
        }
        if (this.fragment.mReporter != null) {
            this.fragment.mReporter.onGetPlayUrlSuccess(playerUrlEntity, playerSourceInfo);
        }
        if (playerUrlEntity != null && !TextUtils.isEmpty(playerUrlEntity.info)) {
            // Resetting the count here means later failures start retrying from zero again.
            this.fragment.mRetryUrlCount = 0;
            this.fragment.mSuperDomain = this.fragment.mCurDomain;
            this.fragment.startPlayer(playerUrlEntity);
        }
        else {
            this.fragment.showErrorView();
        }
    }

    @Override
    public void failed(@Nullable final PlayerUrlEntity playerUrlEntity, final int n, final int n2, @Nullable final String s, @Nullable final Throwable t) {
        final PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
        if (this.getTraceObject() != null) {
            playerSourceInfo.requestTime = this.getTraceObject().getStepDuration(1);
            // Unlike success, the failure path records the requested URL and the raw response
            // rather than the final URL.
            playerSourceInfo.finalUrl = this.getTraceObject().getUrl();
            playerSourceInfo.response = this.getTraceObject().getResponse();
        }
        if (this.fragment.mReporter != null) {
            // Business errors pass the parsed entity to the reporter; other failures pass the
            // throwable instead.
            if (this.getErrorType() == ErrorType.BUSINESS_ERROR) {
                this.fragment.mReporter.onGetPlayUrlError(n, n2, s, playerUrlEntity, playerSourceInfo);
            }
            else {
                this.fragment.mReporter.onGetPlayUrlFailed(n, n2, s, t, playerSourceInfo);
            }
        }
        // The retry runs whether or not a reporter is set.
        this.fragment.retryRequestUrl();
    }
}
