/*
 * Fetches what a channel live needs to play in two requests and reports each outcome to a
 * RequesterFlowListener. requestAuth posts the live id and type, keeps the response and picks its
 * first source with a non-empty url. requestRealUrl then fetches that source's url, keeps the
 * returned info as both the play url and the proxy url, and works out the free-traffic url. Each
 * callback splits failures into business errors, which carry the parsed result, and other
 * failures, which carry a throwable. setInitData must come before requestAuth, and requestAuth
 * must succeed before requestRealUrl has a url to fetch.
 */
package com.cyvenor.ui.play.channellive.mvp;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.proxy.ImgoProxy;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.vast.model.VASTModel;
import com.cyvenor.downloader.FreeManager;
import com.cyvenor.free.UnicomTrafficFreeManager;
import com.cyvenor.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.net.entity.ChannelLiveGetSourceByIdData;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.cyvenor.net.entity.PlayerRouterInfoEntity;
import com.cyvenor.task.http.HttpParams;
import com.rallerel.player.base.mvp.BasePlayerModel;
import com.cyvenor.ui.play.base.mvp.RequesterFlowListener;

public class ChannelLivePlayerModel extends BasePlayerModel {

    private String mVideoId;
    private String mVideoName;
    private String mVideoUrl;
    private String mVideoProxyUrl;
    private String mVideoFreeUrl;
    private RequesterFlowListener mRequesterFlowListener;
    private PlayerRouterInfoEntity mCurrentRouterInfo;
    /**
     * Last source list from requestAuth, read by getCurrentDefinitionData.
     */
    private ChannelLiveGetSourceByIdData mEntity;

    /**
     * 2 为频道直播
     */
    public static final byte LIVE_TYPE_CHANNEAL = 2;

    public static final String PARAMS_LIVE_TYPE = "liveType";
    public static final String PARAMS_LIVE_ID = "liveId";

    @Override
    public String getAuthRequestUrl() {
        return "http://live.api.example/mobile/getSourceById";
    }

    @Override
    public String getRouterUrl() {
        // With no usable source this returns "" rather than null; requestRealUrl skips the
        // request when it is empty.
        return mCurrentRouterInfo == null ? "" : mCurrentRouterInfo.url;
    }

    /**
     * 获取第一个可用的清晰度的Entity
     */
    private PlayerRouterInfoEntity getCurrentDefinitionData() {
        // A missing response or an empty source list yields null, which getRouterUrl turns into an
        // empty string.
        if (mEntity == null || mEntity.videoSources == null || mEntity.videoSources.isEmpty()) {
            return null;
        }
        // Null entries and entries with empty urls are passed over: for sources [null, url "", url
        // "a"] the third is returned.
        for (PlayerRouterInfoEntity entity : mEntity.videoSources) {
            if (entity != null) {
                String url = entity.url;
                if (TextUtils.isEmpty(url)) {
                    continue;
                } else {
                    return entity;
                }
            }
        }
        return null;
    }


    @Override
    public void requestAuth() {

        HttpParams params = new ImgoHttpParams();
        params.put(PARAMS_LIVE_ID, getVideoId());
        params.put(PARAMS_LIVE_TYPE, LIVE_TYPE_CHANNEAL);

        getTaskStarter().startTask(getAuthRequestUrl(), params, new ImgoHttpCallBack<ChannelLiveGetSourceByIdData>() {
            @Override
            public void previewCache(ChannelLiveGetSourceByIdData resultData) {

            }

            @Override
            public void success(ChannelLiveGetSourceByIdData resultData) {
                RequesterFlowListener.RequestInfo requestInfo = new RequesterFlowListener.RequestInfo();
                // Request time is the trace's end minus its start, the same measure used in every
                // callback here.
                requestInfo.requestTime = getTraceObject().getEndLong() - getTraceObject().getStartLong();
                mEntity = resultData;
                //设置第一个可用的清晰度地址
                mCurrentRouterInfo = getCurrentDefinitionData();
                if (mRequesterFlowListener != null) {
                    mRequesterFlowListener.onAuthSuccess(resultData, requestInfo);
                }
            }

            @Override
            public void failed(ChannelLiveGetSourceByIdData resultData, int httpStatus, int code, @Nullable String errMessage, @Nullable Throwable tr) {
                RequesterFlowListener.RequestInfo requestInfo = new RequesterFlowListener.RequestInfo();
                requestInfo.requestTime = getTraceObject().getEndLong() - getTraceObject().getStartLong();
                // Business errors pass the parsed result to onAuthError; any other error type
                // passes the throwable to onAuthFailed.
                if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                    if (mRequesterFlowListener != null) {
                        mRequesterFlowListener.onAuthError(httpStatus, code, errMessage, resultData, requestInfo);
                    }
                } else {
                    if (mRequesterFlowListener != null) {
                        mRequesterFlowListener.onAuthFailed(httpStatus, code, errMessage, tr, requestInfo);
                    }
                }
            }
        });
    }


    /**
     * Starts the play-url request and returns an empty string at once; the url itself arrives
     * through onGetPlayUrlSuccess.
     */
    public String requestAd() {
        requestRealUrl();
        return "";
    }

    @Override
    public void requestRealUrl() {
        // With no current source the request is skipped, and the listener hears neither success
        // nor failure.
        if (!TextUtils.isEmpty(getRouterUrl())) {
            HttpParams params = new ImgoHttpParams();
            getTaskStarter().setHttpWholeResponse(true).startTask(getRouterUrl(), params, new ImgoHttpCallBack<PlayerRealUrlEntity>() {
                @Override
                public void previewCache(PlayerRealUrlEntity resultData) {

                }

                @Override
                public void success(PlayerRealUrlEntity resultData) {
                    RequesterFlowListener.RequestInfo requestInfo = new RequesterFlowListener.RequestInfo();
                    requestInfo.requestTime = getTraceObject().getEndLong() - getTraceObject().getStartLong();
                    mVideoUrl = resultData.info;
                    mVideoProxyUrl = mVideoUrl;
                    // Computed before the listener is told, so the free url is already set when
                    // onGetPlayUrlSuccess runs.
                    updateVideoFreeUrl();
                    if (mRequesterFlowListener != null) {
                        mRequesterFlowListener.onGetPlayUrlSuccess(resultData, requestInfo);
                    }
                }

                @Override
                public void failed(PlayerRealUrlEntity resultData, int httpStatus, int code, @Nullable String errMessage, @Nullable Throwable tr) {
                    RequesterFlowListener.RequestInfo requestInfo = new RequesterFlowListener.RequestInfo();
                    requestInfo.requestTime = getTraceObject().getEndLong() - getTraceObject().getStartLong();
                    // Same split as in requestAuth: business errors go to onGetPlayUrlError with
                    // the result, and the rest go to onGetPlayUrlFailed.
                    if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                        if (mRequesterFlowListener != null) {
                            mRequesterFlowListener.onGetPlayUrlError(httpStatus, code, errMessage, resultData, requestInfo);
                        }
                    } else {
                        if (mRequesterFlowListener != null) {
                            mRequesterFlowListener.onGetPlayUrlFailed(httpStatus, code, errMessage, tr, requestInfo);
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getVideoName() {
        return mVideoName;
    }

    @Override
    public String getVideoUrl() {
        return mVideoUrl;
    }

    @Override
    public String getVideoProxyUrl() {
        return mVideoProxyUrl;
    }

    @Override
    public String getVideoFreeUrl() {
        return mVideoFreeUrl;
    }

    /**
     * A free url is made only when a play url exists, ImgoProxy has no cached copy, a mobile
     * network is active and the Unicom service is ordered; failing any of these sets it to null.
     */
    public void updateVideoFreeUrl() {
        if (mVideoUrl == null || ImgoProxy.isCached(mVideoUrl) || !NetworkUtil.isMobileNetworkActive() || !UnicomTrafficFreeManager.isOrdered()) {
            mVideoFreeUrl = null;
        } else {
            mVideoFreeUrl = UnicomTrafficFreeManager.getPlayVideoUrlSync(mVideoUrl, "1", "频道直播", mVideoName);
        }
    }

    @Override
    public String getVideoId() {
        return mVideoId;
    }

    /**
     * No ad model for a channel live; this always returns null.
     */
    public VASTModel getVastModel() {
        return null;
    }

    @Override
    public void updateVideoFreeUrl(FreeManager.UpdateFreeUrlCallBack callBack) {
        updateVideoFreeUrl();
        if (callBack != null) {
            // The first argument is true exactly when a free url was made; the last two are passed
            // as null.
            callBack.onFinish(mVideoFreeUrl != null, mVideoFreeUrl, null, null);
        }
    }

    @Override
    public void resetVideoFreeUrl() {
        // Clears only the free url; the play and proxy urls stay.
        mVideoFreeUrl = null;
    }

    // A channel live plays its first usable source: no definitions to switch, no clip, no DRM,
    // no free-traffic icon (-1: no target definition).
    @Override
    public int getCurrentDefinition() {
        return -1;
    }

    @Override
    public int getFreeTargetDefinition() {
        return -1;
    }

    @Override
    public int getAsynFreeTargetDefinition() {
        return -1;
    }

    @Override
    public void setFreeDenifition() {
    }

    @Override
    public void setAsynFreeDenifition() {
    }

    @Override
    public String getClipId() {
        return "";
    }

    @Override
    public int getDrmFlag() {
        return 0;
    }

    @Override
    public String getDrmCid() {
        return null;
    }

    @Override
    public String getDrmToken() {
        return null;
    }

    @Override
    public void setDrmErrorRetry(boolean needRetry) {
    }

    @Override
    public String getFreeIcon() {
        return null;
    }

    @Override
    public String getVideoFreeIconUrl() {
        return null;
    }

    /**
     * Must run before requestAuth, which sends getVideoId as liveId.
     */
    public void setInitData(String videoId, String name) {
        setVideoId(videoId);
        setVideoName(name);
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    /**
     * Exposes the source chosen by requestAuth; setmCurrentRouterInfo replaces it, which changes
     * the url requestRealUrl fetches next.
     */
    public PlayerRouterInfoEntity getmCurrentRouterInfo() {
        return mCurrentRouterInfo;
    }

    public void setmCurrentRouterInfo(PlayerRouterInfoEntity mCurrentRouterInfo) {
        this.mCurrentRouterInfo = mCurrentRouterInfo;
    }

    /**
     * Returns this so the listener can be set while chaining calls on the model.
     */
    public ChannelLivePlayerModel setWorkFlowListener(RequesterFlowListener listener) {
        this.mRequesterFlowListener = listener;
        return this;
    }
}
