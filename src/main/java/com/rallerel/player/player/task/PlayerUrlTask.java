/*
 * Resolves the address to play for a video on demand and starts playback. handlerUrl is the entry
 * point: it hands off to the offline task when that task reports a local path, otherwise it goes
 * through doUrl to getPlayUrl. getPlayUrl asks a router endpoint, made from one domain in a list
 * plus the current source path, for the real CDN address. The asynchronous callback leads to
 * getUrlSuccess, which picks a direct or P2P proxy URL and calls playVideo, or to retryGetUrl,
 * which raises mUrlRetryCount and re-enters handlerUrl so the next domain is tried. Every counter,
 * domain and URL lives in the shared PlayerData. The two changeDefinition overloads reset those
 * counters and restart the flow at a new definition.
 */
package com.rallerel.player.player.task;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.R;
import com.rallerel.player.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.p2p.P2pPlayerManager;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.PlayerTimeReportUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state of its own beyond the two references below; all the retry counters and results it
 * reads and writes are PlayerData fields that other tasks also use.
 */
public class PlayerUrlTask {

    private static final String TAG = "PlayerUrlTask";

    /**
     * Used for the message dispatcher, the player instance and the error and loading views.
     */
    PlayerLayer mPlayerLayer;
    /**
     * Shared state: source data, router info, retry counters, resolved URLs and the sibling tasks
     * this class calls into.
     */
    PlayerData mPlayerData;

    public PlayerUrlTask(PlayerLayer layer, PlayerData playerData) {
        mPlayerLayer = layer;
        mPlayerData = playerData;
    }

    /**
     * Default entry used by the retry paths: not forced local, no network change, no ad message,
     * local lookup allowed. Because ad is false, a retry or a lower-definition restart never sends
     * msgPlayAd again.
     */
    @WithTryCatchRuntime
    public void handlerUrl() {
        handlerUrl(false, false, false, true);
    }

    /**
     * isForceLocal goes to the offline lookup, netChange enables the Wi-Fi toast, ad requests an
     * ad message, and local allows the offline branch at all.
     */
    @WithTryCatchRuntime
    public void handlerUrl(boolean isForceLocal, boolean netChange, boolean ad, boolean local) {

        log("[点播二层]");

        // 初始化Yf模块
        initP2P();

        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.setSendCdn2(false);
            mPlayerData.mVodReportProxy.setCurrentVideoUrlInfo(mPlayerData.mCurrentRouterInfo);
        }

        // Clears offline results from any earlier attempt. The local branch below dereferences
        // mOfflineInfo, so it relies on findLocalVideoPath having filled it whenever that call
        // returns a non-empty path. isRunning also needs mLocalPath to be null.
        mPlayerData.mOriginLocalPath = null;
        mPlayerData.mLocalPath = null;
        mPlayerData.mOfflineInfo = null;
        mPlayerData.mOfflineToastTxt = null;
        mPlayerData.isWifiOfflineTxtShow = false;
        // The shared flag overrides the argument, so a source fetch started by a network change is
        // treated as one even when a caller passes false.
        if (mPlayerData.isGetSourceByNetChange) {
            netChange = true;
        }
        // A false requestAd suppresses the ad for one call only. For example, requestAd false and
        // ad true gives isPlayAd false, and requestAd is then set back to true, so the next call
        // with ad true plays the ad.
        boolean isPlayAd = false;
        if (ad && mPlayerData.requestAd) {
            isPlayAd = true;
        }
        mPlayerData.requestAd = true;

        // findLocalVideoPath is only called when local is true; with local false the network path
        // is used even if a local copy exists.
        if (local && !TextUtils.isEmpty(mPlayerData.mPlayerOfflineTask.findLocalVideoPath(isForceLocal))) {

            mPlayerData.setScreenModel();
            // In the local branch the ad message goes out only when this call is not caused by a
            // network change and the offline screen mode is unset or 0.
            if (isPlayAd && !mPlayerData.isGetSourceByNetChange && (mPlayerData.mOfflineInfo.screenMode == null || mPlayerData.mOfflineInfo.screenMode == 0)) {
                mPlayerLayer.mMsgDispatcher.msgPlayAd(mPlayerData.mGetSourceData, mPlayerData.isFromOffline, mPlayerData.mOfflineInfo.videoId, mPlayerData.mProcessStatus);
            }

            log("LocalPath:" + mPlayerData.mLocalPath);

            // Toast text is only prepared when a frame has already been rendered, meaning playback
            // moved to local mid-stream. On mobile data, isForceLocal takes priority over
            // isForceLocalByDef. With no network at all, text is set only when isForceLocalByDef
            // is true.
            if (mPlayerData.isVideoRendered) {
                if (NetworkUtil.isMobileNetworkActive()) {
                    if (isForceLocal) {
                        mPlayerData.mOfflineToastTxt = BaseApplication.getContext().getResources().getString(R.string.player_local_play_mobile_definition);
                    } else {
                        if (mPlayerData.isForceLocalByDef) {
                            // 网络发生变化
                            mPlayerData.mOfflineToastTxt = BaseApplication.getContext().getResources().getString(R.string.player_local_play_mobile_net_change);
                        } else {
                            // 播放中
                            mPlayerData.mOfflineToastTxt = BaseApplication.getContext().getResources().getString(R.string.player_local_play_mobile_net);
                        }
                    }
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    if (mPlayerData.isForceLocalByDef) {
                        mPlayerData.mOfflineToastTxt = BaseApplication.getContext().getResources().getString(R.string.player_local_play_no_network_change);
                    }
                }
            }

            // The network-change flag is cleared on every exit from this method, so it affects a
            // single pass only.
            mPlayerData.isGetSourceByNetChange = false;

            mPlayerData.mPlayerOfflineTask.playLocalVideo();
        } else {
            // With no network the error view gets code "2.101" and no request is made.
            if (!NetworkUtil.isNetworkAvailable()) {
                mPlayerLayer.showErrorView(PlayerConstants.TAG_NETWORK_UNAVAILABLE, BaseApplication.getContext().getResources().getString(R.string.player_network_not_connected), "2.101", null);
                mPlayerData.isGetSourceByNetChange = false;
            } else {
                // Offers the Wi-Fi toast when a rendered video switched networks and no offline
                // info is present.
                if (NetworkUtil.isWifiActive() && mPlayerData.isVideoRendered && netChange) {
                    if (mPlayerData.mOfflineInfo == null) {
                        mPlayerData.isWifiOfflineTxtShow = true;
                        // 播放中换网Toast提示
                        mPlayerData.mOfflineToastTxt = BaseApplication.getContext().getResources().getString(R.string.player_local_play_wifi);
                    }
                }
                // needHandlerAd is computed before isGetSourceByNetChange is cleared on the next
                // lines. Clearing it first would let a network-change refetch send the ad message.
                if (mPlayerData.mCurrentRouterInfo != null && !TextUtils.isEmpty(mPlayerData.mCurrentRouterInfo.url)) {
                    boolean needHandlerAd = false;
                    if (isPlayAd && !mPlayerData.isGetSourceByNetChange) {
                        needHandlerAd = true;
                    }
                    doUrl(needHandlerAd);
                    mPlayerData.isGetSourceByNetChange = false;
                } else {
                    mPlayerData.isGetSourceByNetChange = false;
                    // A pay-only definition without a URL falls back to a lower definition when
                    // changeToLowerDefinition returns true. The task chain is cleared and the flow
                    // restarts, and the return skips the error below.
                    if (mPlayerData.mCurrentRouterInfo != null && mPlayerData.mCurrentRouterInfo.needPay == 1) {
                        if (mPlayerData.changeToLowerDefinition()) {
                            if (mPlayerData.mVodReportProxy != null) {
                                mPlayerData.mVodReportProxy.setCurrentVideoDefinition(mPlayerData.mCurrentDefinition);
                                mPlayerData.mVodReportProxy.setCurrentVideoUrlInfo(mPlayerData.mCurrentRouterInfo);
                            }
                            mPlayerData.mTaskChain.clear();
                            handlerUrl();
                            return;
                        }
                    }
                    // Reached when there is no router info, no URL, or no lower definition to fall
                    // back to.
                    mPlayerLayer.showErrorView(PlayerConstants.TAG_RETRY_GET_URL_FAILED, "", "", null);
                    ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
                }
            }
        }
    }


    /**
     * Clears the MD5 fields and marks the report as VOD before each router request, so values from
     * an earlier attempt are not reported again.
     */
    @WithTryCatchRuntime
    void doUrl (boolean isPlayAd) {
        mPlayerData.mVideoReportParams.setRemoteMd5(null);
        mPlayerData.mVideoReportParams.setLocalMd5(null);
        mPlayerData.mVideoReportParams.setVideoType(ReportParams.VideoType.VOD);

        // The ad message is sent before the domain check, so it still goes out when there are no
        // domains and the method returns early.
        if (isPlayAd) {
            mPlayerLayer.mMsgDispatcher.msgPlayAd(mPlayerData.mGetSourceData, mPlayerData.isFromOffline, 0, mPlayerData.mProcessStatus);
        }
        // With no source data or an empty domain list this returns silently: no error view and no
        // request.
        if (mPlayerData.mGetSourceData == null || mPlayerData.mGetSourceData.videoDomains == null || mPlayerData.mGetSourceData.videoDomains.isEmpty()) {
            return;
        }

        // Resets the playback-time counters of the report proxy for the new URL attempt.
        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.setVideoPT(0);
            mPlayerData.mVodReportProxy.setDragPT(0);
            mPlayerData.mVodReportProxy.setSpeedVideoPt(0);
            mPlayerData.mVodReportProxy.setOfflineInfo(null);
        }

        // getPlayUrl only starts an asynchronous request, so the key-info request on the next line
        // is issued without waiting for its result.
        getPlayUrl();

        mPlayerData.mKeyInfoTask.getPlayUrl();
    }

    /**
     * Creates the P2P manager once per PlayerData, and only when the feature flag is on and both
     * P2P libraries report they are ready. Otherwise mP2pPlayerMgr stays null, which makes
     * getUrlSuccess choose the direct URL unless the test override is set.
     */
    @WithTryCatchRuntime
    private void initP2P() {
        if (mPlayerData.mP2pPlayerMgr == null && Constants.YF_OPEN && P2pManager.getInstance().isSoLoaded() && ImgoP2pMgr.getInstance().hasInit()) {
            mPlayerData.mP2pPlayerMgr = new P2pPlayerManager(BaseApplication.getContext());
            mPlayerData.mP2pPlayerMgr.initP2p();
            //打开日志
            ImgoP2pMgr.getInstance().startLog();
        }
    }

    /**
     * Chooses the domain by mUrlRetryCount. With domains [A, B, C], count 0 gives A and count 1
     * gives B. With count 3, the last successful domain is used if one is recorded; otherwise
     * mCurDomain keeps its previous value. The result is domain + source path + mUrlIpStr, or ""
     * when the source data, domains, router info, domain or path is missing.
     */
    @WithTryCatchRuntime
    private String getRequestUrl(){
        String url = "";
        if(mPlayerData.mGetSourceData != null && !CollectionUtil.isEmpty(mPlayerData.mGetSourceData.videoDomains) && mPlayerData.mCurrentRouterInfo != null){
            if(mPlayerData.mUrlRetryCount < mPlayerData.mGetSourceData.videoDomains.size()){
                mPlayerData.mCurDomain = mPlayerData.mGetSourceData.videoDomains.get(mPlayerData.mUrlRetryCount);
            }else{
                if(!TextUtils.isEmpty(mPlayerData.mSucDomain)) {
                    mPlayerData.mCurDomain = mPlayerData.mSucDomain;
                }
            }
            String u = mPlayerData.mCurrentRouterInfo.url;
            if(!TextUtils.isEmpty(mPlayerData.mCurDomain) && !TextUtils.isEmpty(u)){
                url = mPlayerData.mCurDomain + u + mPlayerData.mUrlIpStr;
            }
        }
        return url;
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", step = "12", isCompleteLog = false, isPublic = true)
    @WithTryCatchRuntime
    private void getPlayUrl() {
        // Dropped before the request so getUrlSuccess builds a new P2P task for the new address.
        mPlayerData.mP2pTask = null;
        mPlayerData.mSwitchP2pTask = null;
        final String url = getRequestUrl();
        log("点播二层,清晰度:" + mPlayerData.mCurrentDefinition + ", url: " + url);
        // An empty URL means nothing is started and no callback runs, so the caller sees neither
        // success nor error.
        if (!TextUtils.isEmpty(url)) {
            // Only one router request per PlayerData is kept in flight; the previous one is
            // stopped and its tag is replaced by the new one.
            if (mPlayerData.mUrlTaskTag != null) {
                mPlayerData.mPlayerTaskStarter.stopTask(mPlayerData.mUrlTaskTag);
            }

            HttpParams httpParams = new ImgoHttpParams();
            String ver = AppBaseInfoUtil.getVersionNameByTablet();
            httpParams.put("version", ver);
            String oaid = AppBaseInfoUtil.getOAID();
            httpParams.put("oaid", oaid);

            // The CDN router answers {status, info, isothercdn} unwrapped, so the whole body is the
            // entity, as the feed player's request of the same URL asks (setRawParams).
            mPlayerData.mUrlTaskTag = mPlayerData.mPlayerTaskStarter.setConnectionPool(PlayerData.sConnectionPool)
                    .setRawParams(true)
                    .setRetryEnabled(true)
                    .setTimeout(3000)
                    .startTask(url, httpParams, new ImgoHttpCallBack<PlayerUrlEntity>() {

                        // Set in onPreExecute and read in onPostExecute to measure the request's
                        // elapsed time.
                        long startTime;
                        @Override
                        public void onPreExecute() {
                            startTime = System.currentTimeMillis();
                            // Moving status 1 to 2 is what lets isRunning report analytics for
                            // this request; any other status is left as it is.
                            if (mPlayerData.mProcessStatus == 1) {
                                mPlayerData.mProcessStatus = 2;
                            }
                            reportPre();
                        }

                        // Cached responses are ignored; only a live answer can start playback.
                        @Override
                        public void previewCache(PlayerUrlEntity obj) {
                        }

                        // An empty info field shows the error view directly, with no domain retry.
                        @Override
                        @VodFlowBeforeExcuteAnnotation(bid = "01", step = "16", isPublic = true)
                        public void success(PlayerUrlEntity mUrlEntity) {
                            log("点播二层success");
                            if (mUrlEntity == null || TextUtils.isEmpty(mUrlEntity.info)) {
                                mPlayerLayer.showErrorView(PlayerConstants.TAG_RETRY_GET_URL_FAILED);
                                return;
                            }

                            final PlayerSourceInfo info = new PlayerSourceInfo();
                            // Step 1 of the flow trace holds this request's duration for the
                            // report.
                            info.requestTime = getTraceObject().getStepDuration(1);
                            mPlayerData.mUrlEntity = mUrlEntity;

                            Map<String, String> params = new HashMap<>(2);
                            String deviceId = AppBaseInfoUtil.getDeviceId();
                            params.put("did", deviceId);
                            params.put("oaid", AppBaseInfoUtil.getOAID());
                            params.put("suuid", ReportParamsManager.getInstance().suuid);
                            reportSuccess();
                            mPlayerData.mVideoReportParams.setRouterTimeStamp(System.currentTimeMillis());
                            // Appends the device id, OAID and suuid to the returned address. The
                            // proxy URL starts equal to it and getUrlSuccess may replace it with a
                            // P2P address.
                            mPlayerData.mVideoUrl = UrlUtil.addParams(mUrlEntity.info, params);
                            mPlayerData.mVideoProxyUrl = mPlayerData.mVideoUrl;
                            // getUrlSuccess runs only inside this callback, after the free-URL
                            // update finishes, whatever its boolean result.
                            mPlayerData.mFreeTask.updateVideoFreeUrl(new DownloadHelper.FreeUrlCallback() {
                                @Override
                                public void onFinish(boolean b, String url, String fileName, String cid) {
                                    if (mPlayerData.mVodReportProxy != null) {
                                        mPlayerData.mVodReportProxy.setCurrentCDNUrl(mUrlEntity);
                                    }
                                    getUrlSuccess(info);
                                }
                            });
                        }

                        // Codes 620 to 629 trigger one new auth request per isLoseAutoRetry
                        // period. The flag is not reset here, so a second such failure shows the
                        // URL-lose error instead. Other failures go to the domain retry.
                        @Override
                        public void failed(PlayerUrlEntity entity, int h, int code, @Nullable String msg, @Nullable Throwable t) {
                            log("点播二层failed: httpStatus:" + h + " code:" + code + " msg:" + msg );
                            reportFail();

                            final PlayerSourceInfo info = new PlayerSourceInfo();
                            info.requestTime = getTraceObject().getStepDuration(1);
                            info.response = getTraceObject().getResponse();

                            // The return keeps auth failures out of the domain retry below.
                            if(code >= 620 && code <= 629){
                                // 重新鉴权
                                if(!mPlayerData.isLoseAutoRetry){
                                    mPlayerData.isLoseAutoRetry = true;

                                    // 重新获取鉴权一次
                                    if (mPlayerData.mVodReportProxy != null) {
                                        mPlayerData.mVodReportProxy.getPlayUrlFail(h, t, info.requestTime, false);
                                    }
                                    mPlayerData.mPlayerAuthTask.getSource();
                                }else {
                                    if (mPlayerData.mVodReportProxy != null) {
                                        mPlayerData.mVodReportProxy.getPlayUrlFail(h, t, info.requestTime, true);
                                    }
                                    mPlayerLayer.showErrorView(PlayerConstants.TAG_URL_LOSE, msg, String.valueOf(code), t);
                                }
                                return;
                            }


                            // The default error code is "201" plus the HTTP status, for example
                            // 404 gives "201404". A business error becomes "204000", a socket
                            // timeout "203000" and a format error "202000"; the business check
                            // wins over the exception type.
                            String errCode = "201" + h;
                            if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                                errCode = "204000";
                            } else if (t != null) {
                                if (t instanceof SocketTimeoutException) {
                                    errCode = "203000";
                                } else if (t instanceof HttpFormatException) {
                                    errCode = "202000";
                                }
                                t.printStackTrace();
                                log("点播二层错误堆栈 entity:" + (entity != null ? entity.toString() : "") + ",localMsg:" + t.getLocalizedMessage() + ",,msg:" + t.getMessage());
                            }
                            retryGetUrl(errCode, msg, h, t, info);
                        }

                        // Reports the elapsed time on every completion, success or failure, and
                        // also reports it as step type 4 while the first frame is not yet shown.
                        // The super call is kept last.
                        @Override
                        public void onPostExecute(HttpResponseObject response, Object result, Throwable error) {
                            int timeDef = (int) (System.currentTimeMillis() - startTime);
                            reportConsume(timeDef);
                            // 点播二层API首次渲染前请求耗时报送
                            if (mPlayerLayer.mImgoPlayer.isBeforeFirstFrame()) {
                                PlayerTimeReportUtil.report(mPlayerData.mVideoId, "", "", PlayerData.sSplayId, 4, timeDef, PlayerData.sRetryBeforeRender);
                            }
                            super.onPostExecute(response, result, error);
                        }
                    });

            // Runs right after the request is started, not when it completes, so the report proxy
            // shows the domain being tried.
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.setCurDomain(mPlayerData.mCurDomain);
                mPlayerData.mVodReportProxy.setCurDomainIndx(mPlayerData.mUrlRetryCount);
        }
        }
    }

    /**
     * Called after a router answer. A null entity clears the remembered domain and shows a format
     * error without retrying. A status other than "ok" goes to the domain retry with HTTP 200.
     */
    @WithTryCatchRuntime
    final void getUrlSuccess(PlayerSourceInfo playerRequestInfo) {
        log("点播二层请求成功");
        if (mPlayerData.mUrlEntity == null) {
            mPlayerData.mSucDomain = null;
            mPlayerLayer.showErrorView(PlayerConstants.TAG_RETRY_GET_URL_FAILED, BaseApplication.getContext().getResources().getString(R.string.player_request_formatexception), "2.105.200", null);
            return;
        }

        if (mPlayerData.mUrlEntity.status != null && mPlayerData.mUrlEntity.status.equals("ok")) {

            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.setCurDomainIndx(mPlayerData.mUrlRetryCount);
                mPlayerData.mVodReportProxy.setDispatcherOk(true);
                mPlayerData.mVodReportProxy.getPlayUrlSuccess(mPlayerData.mRouterRetryType, playerRequestInfo);
                mPlayerData.mVodReportProxy.setCurrentCDNUrl(mPlayerData.mUrlEntity);
            }
            // Remembering the working domain lets getRequestUrl reuse it once mUrlRetryCount
            // exceeds the domain list.
            mPlayerData.mSucDomain = mPlayerData.mCurDomain;

            // When mRetryCount exceeds mMaxRetryCount the answer is accepted but nothing is played
            // and no error is shown.
            if (mPlayerData.mRetryCount <= mPlayerData.mMaxRetryCount) {
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.CDNReady();
                }
                // A vodP2p value of 1 forces P2P on and 2 forces it off; other values leave the
                // choice to the rules below.
                boolean p2pTestEnable = BackDoorConfig.vodP2p == 1;
                boolean p2pTestDisable = BackDoorConfig.vodP2p == 2;
                // On the last allowed retry P2P is skipped and the direct CDN address is played.
                if (p2pTestDisable || mPlayerData.mRetryCount == mPlayerData.mMaxRetryCount) {
                    mPlayerData.mVideoProxyUrl = mPlayerData.mVideoUrl;
                } else {
                    // P2P is skipped with no manager, in the mode named isInJustLook, with a
                    // free-traffic URL, for DRM content, or when the active network type has P2P
                    // disabled in MobileConfig.
                    boolean needDisable = mPlayerData.mP2pPlayerMgr == null
                            || mPlayerData.isInJustLook
                            || !TextUtils.isEmpty(mPlayerData.mVideoFreeUrl)
                            || mPlayerData.mDrmFlag == 1
                            || (NetworkUtil.isWifiActive() && !MobileConfig.p2pWifi)
                            || (NetworkUtil.isMobileNetworkActive() && !MobileConfig.p2pMobile);
                    if (!p2pTestEnable && needDisable) {
                        mPlayerData.mVideoProxyUrl = mPlayerData.mVideoUrl;
                    } else {
                        mPlayerData.mP2pTask = mPlayerData.mP2pPlayerMgr.createP2pTask(mPlayerData.mVideoUrl, mPlayerData.mUrlEntity.isothercdn, mPlayerData.mVideoId, mPlayerData.mCurrentDefinition);
                        // If createP2pTask returns null, playback falls back to the direct address
                        // set here.
                        mPlayerData.mVideoProxyUrl = mPlayerData.mVideoUrl;
                        if (mPlayerData.mP2pTask != null) {
                            mPlayerData.mVideoProxyUrl = mPlayerData.mP2pPlayerMgr.startP2pTask(mPlayerData.mVideoId, mPlayerData.mCurrentDefinition);
                        }
                    }
                }

                // Clears any error view from an earlier failed attempt before playVideo starts.
                mPlayerLayer.hideErrorView();
                MLog.i("00", PlayerUrlTask.this.getClass().getSimpleName(), "playVideo");
                mPlayerData.mPlayerVideoTask.playVideo();
            }

        } else {
            retryGetUrl("02.100003", "", 200, null, playerRequestInfo);
        }
    }

    /**
     * retryMax is min(mMaxRetryCount, domains - 1). With 2 domains and a maximum of 3, retryMax is
     * 1: index 0 fails, the count goes to 1 and domain B is tried, and a second failure shows the
     * final error. An empty list gives -1, so the final error is shown right away.
     */
    @WithTryCatchRuntime
    final void retryGetUrl(String errCode, String msg, int h, Throwable t, PlayerSourceInfo info) {

        // Clearing the remembered domain stops getRequestUrl from falling back to a domain that
        // has just failed.
        mPlayerData.mSucDomain = null;
        final int retryMax = Math.min(mPlayerData.mMaxRetryCount, (mPlayerData.getVideoDomains().size() - 1));

        // Type 2 marks a domain retry in reports; the changeDefinition overloads set 4.
        mPlayerData.mRouterRetryType = 2;
        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.setCurDomainIndx(mPlayerData.mUrlRetryCount);
            mPlayerData.mVodReportProxy.retryRouter(errCode, msg, retryMax, h, info);
        }
        log("点播二层错误重试code:" + errCode + " msg:" + msg + " httpcode:" + h + " retryIndex:" + mPlayerData.mUrlRetryCount + " retryMax:" + retryMax);

        if (mPlayerData.mUrlRetryCount < retryMax) {
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.getPlayUrlFail(h, t, info.requestTime, false);
            }

            mPlayerData.mUrlRetryCount++;
            // Re-enters the whole flow through the no-argument overload, which checks local files
            // again and rebuilds the URL from the next domain.
            handlerUrl();
        } else if (mPlayerData.mUrlRetryCount == retryMax || retryMax == -1) {
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.getPlayUrlFail(h, t, info.requestTime, true);
            }
            // 无返回结果
            String code = "2.104." + h;
            int msgResId = R.string.player_request_failed;
            if (h == 200) {
                if (t instanceof HttpFormatException) {
                    code = "2.105.200";
                    msgResId = R.string.player_request_formatexception;
                }
            } else {
                if (t instanceof SocketTimeoutException) {
                    code = "2.103." + h;
                    msgResId = R.string.player_request_timeout;
                }
            }

            mPlayerLayer.showErrorView(PlayerConstants.TAG_RETRY_GET_URL_FAILED, BaseApplication.getContext().getResources().getString(msgResId), code, t);
            ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
        }
    }

    /**
     * This and the three report methods below send an analytics event only while isRunning is
     * true. Screen modes above NORMAL_FULLSCREEN use the portrait event names.
     */
    final void reportPre() {
        if (!isRunning()) {
            return;
        }
        if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
            UmengAnalytics.PlayableRatio.reportEvent("VOD-VV", "start-2");
        } else {
            UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait-VV", "start-2");
        }
    }

    /**
     * The success counterpart of reportPre, called from success before the URL is built.
     */
    final void reportSuccess() {
        if (!isRunning()) {
            return;
        }
        if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
            UmengAnalytics.PlayableRatio.reportEvent("VOD-VV", "complete-2");
        } else {
            UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait-VV", "complete-2");
        }
    }

    /**
     * Called first in failed, before the auth-retry or domain-retry branch, so every failed
     * request is counted once.
     */
    final void reportFail() {
        if (!isRunning()) {
            return;
        }
        if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
            UmengAnalytics.PlayableRatio.reportEvent("VOD-VV", "error-2");
        } else {
            UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait-VV", "error-2");
        }
    }

    /**
     * The duration comes from onPostExecute in milliseconds and is sent as the event value.
     */
    final void reportConsume(int timeDef) {
        if (!isRunning()) {
            return;
        }
        if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
            UmengAnalytics.CoreApiConsume.reportEventValue("Api-vod2-consume", timeDef);
        } else {
            UmengAnalytics.CoreApiConsume.reportEventValue("Api-VOD-Portrait-2-Consume", timeDef);
        }
    }

    /**
     * True only during the first network load: no local path, nothing rendered yet, and status 2
     * set in onPreExecute. Retries after playback has started are not counted.
     */
    private boolean isRunning() {
        return mPlayerData.mLocalPath == null && !mPlayerData.isVideoRendered && mPlayerData.mProcessStatus == 2;
    }

    /**
     * 清晰度切换
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", step = "29", isCompleteLog = false, isPublic = true)
    @WithTryCatchRuntime
    public void changeDefinition(PlayerSourceRouterEntity entity) {
        // Does nothing for a null entity or for the definition already playing.
        if ((entity != null) && (mPlayerData.mCurrentRouterInfo == null || mPlayerData.mCurrentRouterInfo.definition != entity.definition)) {

            PlayerSourceEntity.AuthInfo authInfo = null;
            if (mPlayerData.mGetSourceData != null) {
                authInfo = mPlayerData.mGetSourceData.auth_info;
            }
            new DropToast(mPlayerLayer.mContext).show(authInfo, 2, new DropToast.UserDef(entity.definition, entity.name, true, entity.needPay == 1));

            // 清晰度切换，重置来源
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.sendPVsource(mPlayerData.mCpn);
            }
            mPlayerData.isReportSettingOrDefinitionPv = false;

            // A blank URL on a pay definition only opens the pay dialog; the current definition
            // and playback stay as they are.
            if ((entity.url == null || "".equals(entity.url.trim())) && entity.needPay == 1) {
                mPlayerData.showPayDefinitionDialog(entity);
            } else {
                MLog.d("00", this.getClass().getName(), StringUtils.combineCallbackMsg("changeDefinition", "onClick", "videoDefinition:" + entity.name));
                mPlayerData.mRouterRetryType = 4;
                mPlayerData.setCdnA(1);
                // Cancels the P2P task for the old definition before mCurrentDefinition is
                // overwritten below, since the cancel is looked up by video id and definition.
                if (mPlayerData.mP2pPlayerMgr != null) {
                    mPlayerData.mP2pPlayerMgr.cancelP2pTask(mPlayerData.mVideoId, mPlayerData.mCurrentDefinition);
                }
                mPlayerData.mCurrentRouterInfo = entity;
                mPlayerData.mCurrentDefinition = mPlayerData.mCurrentRouterInfo.definition;
                // Saved so the chosen definition can be read back from preferences.
                PreferencesUtil.putIntAsync("video_definition", mPlayerData.mCurrentRouterInfo.definition);
                // 清晰度切换数据包
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.setCurrentVideoDefinition(entity.definition);
                    mPlayerData.mVodReportProxy.setCurrentVideoUrlInfo(entity);
                    mPlayerData.mVodReportProxy.setNeedContinueCount(true);
                }

                // The player is reset before the new URL is requested so the old stream does not
                // keep playing.
                mPlayerLayer.mImgoPlayer.reset(true);
                mPlayerData.isErrorCompletion = false;
                mPlayerLayer.mMsgDispatcher.msgCurrentDefinition(mPlayerData.mCurrentRouterInfo);
                mPlayerLayer.showLoadingView(mPlayerData.mVideoName, 0);
                // Both counters go back to 0 so the new definition starts from the first domain
                // again.
                mPlayerData.mUrlRetryCount = 0;
                mPlayerData.mKeyInfoUrlRetryCount = 0;

                // 清晰度切换
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.changeDefinitionClick();
                    // 点播二层用重试次数记录index
                    mPlayerData.mVodReportProxy.setCurDomainIndx(mPlayerData.mUrlRetryCount);
                }
                // handlerUrl is called with isForceLocal true, so the offline lookup is run in
                // forced mode after a manual switch.
                DownloadHelper.setEnabled(false);
                handlerUrl(true, false, false, true);
            }
        }

    }

    /**
     * Unlike the entity overload, this one has no same-definition check and always restarts the
     * flow.
     */
    @WithTryCatchRuntime
    public void changeDefinition(int definition, boolean isForceLocal) {
        PlayerSourceRouterEntity entity = null;
        if (mPlayerData.mGetSourceData != null && !CollectionUtil.isEmpty(mPlayerData.mGetSourceData.videoSources)) {
            // the last source with a matching definition wins
            for (PlayerSourceRouterEntity routerEntity : mPlayerData.mGetSourceData.videoSources) {
                // If no source matches, entity stays null. handlerUrl then has no router info and,
                // unless a local file is found, shows the URL-failed error.
                if (routerEntity != null && routerEntity.definition == definition) {
                    entity = routerEntity;
                }
            }
        }
        // Same reset order as the entity overload: mark type 4, cancel P2P for the old definition,
        // then overwrite it.
        mPlayerData.mRouterRetryType = 4;
        mPlayerData.setCdnA(1);
        if (mPlayerData.mP2pPlayerMgr != null) {
            mPlayerData.mP2pPlayerMgr.cancelP2pTask(mPlayerData.mVideoId, mPlayerData.mCurrentDefinition);
        }
        mPlayerData.mCurrentRouterInfo = entity;
        mPlayerData.mCurrentDefinition = definition;
        PreferencesUtil.putIntAsync("video_definition", definition);
        // 清晰度切换数据包
        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.setCurrentVideoDefinition(definition);
            mPlayerData.mVodReportProxy.setCurrentVideoUrlInfo(entity);
            mPlayerData.mVodReportProxy.setNeedContinueCount(true);
        }

        mPlayerLayer.mImgoPlayer.reset(true);
        mPlayerData.isErrorCompletion = false;
        mPlayerLayer.mMsgDispatcher.msgCurrentDefinition(mPlayerData.mCurrentRouterInfo);
        // The success toast is shown only when a matching source was found and no offline info is
        // present.
        if (mPlayerData.mCurrentRouterInfo != null && mPlayerData.mOfflineInfo == null) {
            ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.player_toast_definition_change_success, mPlayerData.mCurrentRouterInfo.name));
        }
        mPlayerData.mUrlRetryCount = 0;
        mPlayerData.mKeyInfoUrlRetryCount = 0;

        // 清晰度切换点击
        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.changeDefinitionClick();
            // 点播二层用重试次数记录index
            mPlayerData.mVodReportProxy.setCurDomainIndx(mPlayerData.mUrlRetryCount);
        }
        DownloadHelper.setEnabled(false);
        // isForceLocal is passed through from the caller, while netChange and ad stay false.
        handlerUrl(isForceLocal, false, false, true);
    }

    /**
     * Every message from this class is logged with the same "00" category and tag.
     */
    final void log(String msg) {
        MLog.i("00", TAG, msg);
    }

}
