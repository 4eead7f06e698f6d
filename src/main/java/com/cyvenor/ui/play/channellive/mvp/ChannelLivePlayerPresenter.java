/*
 * Drives a channel live player through the shared base presenter flow. startPlay gives the model
 * an inner listener, the video id and the title. It then fills the report proxy and calls the base
 * start(). The listener sends auth and play-URL outcomes to the protected handlers below. Each
 * handler updates the report proxy or shows an error view, then defers to the base class. Ad
 * callbacks are ignored. The back icon and the back key both just finish the activity.
 */
package com.cyvenor.ui.play.channellive.mvp;

import android.app.Activity;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.vast.model.VASTModel;
import com.cyvenor.net.entity.ChannelLiveGetSourceByIdData;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.cyvenor.ui.play.base.mvp.BasePlayerPresenter;
import com.cyvenor.ui.play.base.mvp.RequesterFlowListener;
import com.cyvenor.ui.play.statistics.ChannelLiveReportProxy;

public class ChannelLivePlayerPresenter extends BasePlayerPresenter<ChannelLivePlayerModel, ChannelLivePlayerView> {
    public static final String TAG = "ChannelLivePlayerPresenter";

    /**
     * Bridges model callbacks to this presenter's handlers. The response payloads (the parameters
     * named times) are dropped, and only requestInfo and the error details pass on. The two error
     * callbacks also drop httpStatus, so their error views show the error code instead.
     */
    private RequesterFlowListener<ChannelLiveGetSourceByIdData, PlayerRealUrlEntity> mRequesterFlowListener = new RequesterFlowListener<ChannelLiveGetSourceByIdData, PlayerRealUrlEntity>() {
        @Override
        public void onAuthSuccess(ChannelLiveGetSourceByIdData times, RequesterFlowListener.RequestInfo requestInfo) {
            ChannelLivePlayerPresenter.this.onRequestAuthSuccess(requestInfo);
        }

        @Override
        public void onAuthFailed(int httpStatus, int code, String errorMsg, Throwable throwable, RequesterFlowListener.RequestInfo requestInfo) {
            ChannelLivePlayerPresenter.this.onRequestAuthFailed(httpStatus, code, errorMsg, throwable, requestInfo);
        }

        @Override
        public void onAuthError(int httpStatus, int errorCode, String errorMsg, ChannelLiveGetSourceByIdData times, RequesterFlowListener.RequestInfo requestInfo) {
            ChannelLivePlayerPresenter.this.onRequestAuthError(errorCode, errorMsg, requestInfo);
        }

        // Both ad callbacks are empty, so ad results never change this player's state or view.
        @Override
        public void onGetAdsSuccess(VASTModel vastModel) {
        }

        @Override
        public void onGetAdsError(int adsType, String errDesc, Throwable throwable, String urlParams, String response) {
        }

        @Override
        public void onGetPlayUrlSuccess(PlayerRealUrlEntity times, RequesterFlowListener.RequestInfo requestInfo) {
            ChannelLivePlayerPresenter.this.onRequestRealUrlSuccess(requestInfo);
        }

        @Override
        public void onGetPlayUrlFailed(int httpStatus, int code, String errorMsg, Throwable throwable, RequesterFlowListener.RequestInfo requestInfo) {
            ChannelLivePlayerPresenter.this.onRequestRealUrlFailed(httpStatus, code, errorMsg, throwable, requestInfo);
        }

        @Override
        public void onGetPlayUrlError(int httpStatus, int errorCode, String errorMsg, PlayerRealUrlEntity times, RequesterFlowListener.RequestInfo requestInfo) {
            ChannelLivePlayerPresenter.this.onRequestRealUrlError(errorCode, errorMsg, requestInfo);
        }
    };

    /**
     * Every use below is null-checked, though the constructor always assigns it.
     */
    private ChannelLiveReportProxy mChannelReportProxy;

    public ChannelLivePlayerPresenter(final Activity activity, ChannelLivePlayerModel mModel, ChannelLivePlayerView mView) {
        super(activity, mModel, mView);
        // The proxy wraps the view's video player, so the view must already hold its player when
        // this presenter is built.
        mChannelReportProxy = new ChannelLiveReportProxy(mView.getVideoPlayer());
        setMONETAlertEnable(true);
    }

    /**
     * Order matters here. The listener must be set before start() so callbacks reach this
     * presenter. setInitData must come before setReportData, because the report reads the video id
     * and name back from the model. With no model, nothing happens.
     */
    public void startPlay(String videoId, String title) {
        if (null != getModel()) {
            getModel().setWorkFlowListener(mRequesterFlowListener);
            getModel().setInitData(videoId, title);
            setReportData();
            start();
        }
    }

    @Override
    public String getLogFlowType() {
        return "30";
    }

    private void setReportData() {
        if (null != mChannelReportProxy) {
            mChannelReportProxy.setCdnT(1);
            mChannelReportProxy.setCurrentVideoId(getModel().getVideoId());
            mChannelReportProxy.setmVideoName(getModel().getVideoName());
            // The source page number and page id come from preferences and default to an empty
            // string when never stored.
            mChannelReportProxy.setFpn(PreferencesUtil.getString("pref_pvsource_frompagenumber", ""));
            mChannelReportProxy.setFpid(PreferencesUtil.getString("pref_pvsource_frompageid", ""));
        }
    }

    @Override
    protected void onVideoPrepared(ImgoPlayer player) {
        // The title is set from the model before the base class handles the prepared player.
        getView().setmTvTitle(getModel().getVideoName());
        super.onVideoPrepared(player);
    }

    @Override
    protected void onRequestAuthSuccess(RequesterFlowListener.RequestInfo requestInfo) {
        // The current router info is recorded on auth success, before the base class continues the
        // flow.
        if (null != mChannelReportProxy)
            mChannelReportProxy.setCurrentVideoUrlInfo(getModel().getmCurrentRouterInfo());
        super.onRequestAuthSuccess(requestInfo);
    }

    @Override
    protected void onRequestAuthFailed(int httpStatus, int code, String errorMsg, Throwable throwable, RequesterFlowListener.RequestInfo requestInfo) {
        // Auth failures show error type 2 with the server's message and a fixed code "0". Play-URL
        // failures instead show type 0 with a string resource.
        getView().loadErrorView(2, errorMsg, "0");
        super.onRequestAuthFailed(httpStatus, code, errorMsg, throwable, requestInfo);
    }

    @Override
    protected void onRequestAuthError(int errorCode, String errorMsg, RequesterFlowListener.RequestInfo requestInfo) {
        getView().loadErrorView(2, errorMsg, "0");
        super.onRequestAuthError(errorCode, errorMsg, requestInfo);
    }

    @Override
    protected void onRequestRealUrlSuccess(RequesterFlowListener.RequestInfo requestInfo) {
        if (null != mChannelReportProxy) {
            // Both the normal and the free URL are taken from the model once the real URL has been
            // fetched.
            mChannelReportProxy.setUrl(getModel().getVideoUrl());
            mChannelReportProxy.setFreeUrl(getModel().getVideoFreeUrl());
        }
        super.onRequestRealUrlSuccess(requestInfo);

    }

    @Override
    protected void onRequestRealUrlFailed(int httpStatus, int code, String errorMsg, Throwable throwable, RequesterFlowListener.RequestInfo requestInfo) {
        // The shown code is "1." plus the HTTP status, e.g. status 404 gives "1.404". The error
        // path below uses the error code instead.
        getView().loadErrorView(0, R.string.player_get_play_url_failed,
                "1." + httpStatus);
        super.onRequestRealUrlFailed(httpStatus, code, errorMsg, throwable, requestInfo);

    }

    @Override
    protected void onRequestRealUrlError(int errorCode, String errorMsg, RequesterFlowListener.RequestInfo requestInfo) {
        getView().loadErrorView(0, R.string.player_get_play_url_failed,
                "1." + errorCode);
        super.onRequestRealUrlError(errorCode, errorMsg, requestInfo);

    }

    @Override
    protected void onVideoRenderStart(ImgoPlayer player, int what, int extra) {
        // The base class handles render start first, then the proxy records it.
        super.onVideoRenderStart(player, what, extra);
        if (null != mChannelReportProxy)
            mChannelReportProxy.onPlayRenderStart(what, extra);
    }


    @Override
    protected void pressBackIcon() {
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    public boolean pressBackKey() {
        // Returning true marks the key as handled, so finishing the activity is the only effect
        // and the base behaviour is skipped.
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    @Override
    protected void onVideoTick(ImgoPlayer player, int tick, int updateTick, int updateInterval) {
        super.onVideoTick(player, tick, updateTick, updateInterval);
        // Tick events are passed to the proxy only after the base class has processed them.
        if (null != mChannelReportProxy)
            mChannelReportProxy.onPlayTick(tick, updateTick);
    }

}
