/*
 * Handles the response of the video source request. Both paths first fill a PlayerSourceInfo from
 * the trace object and report to mReporter when one is set. A usable source list stores the
 * entity, its videoId and its default definition on the fragment. It then either shows the
 * mobile-network warning or asks for the real play URL. Business errors that still carry sources
 * go on to getRealUrl, and onPostExecute clears isRequest when the request ends.
 */
package com.rallerel.player.info.pop;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.utils.DefinitionHelper;
import com.cyvenor.task.http.HttpResponseObject;

class PreviewFragment$16 extends ImgoHttpCallBack<PlayerSourceEntity> {
    final PreviewFragment fragment;

    PreviewFragment$16(final PreviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void previewCache(final PlayerSourceEntity playerSourceEntity) {
    }

    @Override
    public void success(final PlayerSourceEntity playerSourceEntity) {
        final PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
        if (this.getTraceObject() != null) {
            // Without a trace object, the info keeps its default fields.
            playerSourceInfo.requestTime = this.getTraceObject().getStepDuration(1);
            playerSourceInfo.finalUrl = this.getTraceObject().getFinalUrl();
        }
        if (this.fragment.mReporter != null) {
            this.fragment.mReporter.setVideoUrlData(playerSourceEntity);
            this.fragment.mReporter.authSuccess(playerSourceEntity, playerSourceInfo);
        }
        // Reporting comes before this check, so a null or empty response is still reported as an
        // auth success before the error view shows.
        if (playerSourceEntity == null || CollectionUtil.isEmpty(playerSourceEntity.videoSources)) {
            this.fragment.showErrorView();
        }
        else {
            this.fragment.mGetSourceData = playerSourceEntity;
            this.fragment.mVideoId = this.fragment.mGetSourceData.videoId;
            this.fragment.mRouterInfo = DefinitionHelper.getDefaultDefinition(this.fragment.mGetSourceData);
            // The warning shows only on an active mobile network, when the user has not already
            // chosen to continue and the preference (default true) is on. In every other case
            // playback proceeds to getRealUrl.
            if (NetworkUtil.isMobileNetworkActive() && !this.fragment.isClickContinuePlay && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) {
                this.fragment.showNetView();
            }
            else {
                this.fragment.getRealUrl();
            }
        }
    }

    @Override
    public void failed(@Nullable final PlayerSourceEntity playerSourceEntity, final int n, final int n2, @Nullable final String s, @Nullable final Throwable t) {
        final PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
        if (this.getTraceObject() != null) {
            playerSourceInfo.requestTime = this.getTraceObject().getStepDuration(1);
            playerSourceInfo.finalUrl = this.getTraceObject().getFinalUrl();
        }
        // A business error may still carry a usable entity. It is stored even when null, and
        // playback continues if it has video sources.
        if (this.getErrorType() == ErrorType.BUSINESS_ERROR) {
            this.fragment.mGetSourceData = playerSourceEntity;
            if (playerSourceEntity != null && !CollectionUtil.isEmpty(playerSourceEntity.videoSources)) {
                this.fragment.mRouterInfo = DefinitionHelper.getDefaultDefinition(this.fragment.mGetSourceData);
                this.fragment.getRealUrl();
            }
            else {
                this.fragment.showErrorView();
            }
            if (this.fragment.mReporter != null) {
                this.fragment.mReporter.setVideoUrlData(playerSourceEntity);
                this.fragment.mReporter.onAuthError(n, n2, s, playerSourceEntity, playerSourceInfo);
            }
        }
        else {
            // Any other error type shows the error view and is reported as failed along with the
            // throwable.
            this.fragment.showErrorView();
            if (this.fragment.mReporter != null) {
                this.fragment.mReporter.onAuthFailed(n, n2, s, t, playerSourceInfo);
            }
        }
    }

    @Override
    public void onPostExecute(final HttpResponseObject httpResponseObject, final Object o, final Throwable t) {
        super.onPostExecute(httpResponseObject, o, t);
        // isRequest is reset here, after the base post-execute handling, at the end of each
        // request.
        this.fragment.isRequest = false;
    }
}
