package com.cyvenor.ui.player.chatroom.video.model;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.p2p.P2pTaskFactory;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.player.task.DrmHandler;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.ui.player.chatroom.ChatRoomCallback;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;
import com.cyvenor.ui.player.chatroom.video.msg.PlayerErrorMessage;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class ChatPlayerModel extends BaseModel {

    //视频详情
    PlayerInfoEntity.VideoInfo mVideoInfo;
    //播放地址的实体类
    PlayerUrlEntity mUrlEntity;
    //全部清晰度集合
    List<Integer> mDefinitionList = new ArrayList<>();
    //当前默认清晰度
    int mCurrentDefinition = 0;
    //免流目标清晰度
    int mFreeTargetDefinition;
    //当前请求使用的域名
    private String mCurDomain;
    //二层请求成功时使用的域名
    private String mSucDomain;
    //拼接在路由地址后的参数
    private String mUrlIpStr = "";
    //视频源地址
    String mVideoUrl = "";
    //免流视频地址
    String mVideoFreeUrl;
    //视频源地址（异步切换）
    String mAsyncUrl;
    //P2P代理地址，未使用P2P时为原地址
    String mVideoProxyUrl;
    //免流图标地址
    String mVideoFreeIconUrl;
    //免流图标
    String mVideoFreeIcon;
    //免流地址（异步切换）
    String mAsyncFreeUrl;
    //P2P代理地址（异步切换）
    String mAsyncProxyUrl;
    // 明文视频来源实体
    PlayerSourceEntity mGetSourceData;
    //当前已生效的路由
    PlayerSourceRouterEntity mCurrentRouterInfo;
    //异步加载路由
    PlayerSourceRouterEntity mAsyncRouterInfo;
    //路由列表
    List<PlayerSourceRouterEntity> mRouterInfoList;
    //异步切换前的清晰度
    int mSrcDefinition = -1000;
    //最大重试次数
    int mMaxRetryCount = 2;
    //域名重试次数上限
    int mDefaultRetryLimit = 2;
    //错误重试，总次数
    int mRetryCount;
    //当前使用的域名下标
    int domainIndex;
    //路由重试类型
    int mRouterRetryType = 1;

    boolean isTry;

    ReportParams mVideoReportParams = new ReportParams();

    ChatPlayerPresenter mPresenter;

    ChatRoomCallback chatRoomCallback;

    /**
     * 填充report参数
     */
    @WithTryCatchRuntime
    private void reportParams() throws Throwable {
        // Without source data, no report field is filled.
        if (mVideoReportParams != null && mGetSourceData != null) {
            PlayerSourceEntity sourceData = mGetSourceData;
            mVideoReportParams.setCid(sourceData.fstlvlId);
            mVideoReportParams.setBsid(sourceData.seriesId);
            mVideoReportParams.setIstry(isTry ? "1" : "0");
            // cdnip is set only when a router is active and the URL entity has non-empty info.
            if (mCurrentRouterInfo != null && mUrlEntity != null && !TextUtils.isEmpty(mUrlEntity.info)) {
                mVideoReportParams.setCdnip(StringUtils.getHost(mUrlEntity.info));
            }
            if (mVideoInfo != null) {
                mVideoReportParams.setPay(String.valueOf(mVideoInfo.pay));
            }
            mVideoReportParams.setAcp("1");
            mVideoReportParams.setIstry(isTry ? "1" : "0");
            mVideoReportParams.setDef(String.valueOf(mCurrentDefinition));
            mVideoReportParams.setBdid(mGetSourceData.plId);
            // cpn is empty when there is no video info.
            mVideoReportParams.setCpn(mVideoInfo != null ? BigDataReporter.playPriority2ptOrCpn(mVideoInfo.playPriority) : "");
            if (mCurrentRouterInfo != null) {
                mVideoReportParams.setUrl(mCurrentRouterInfo.url + mUrlIpStr);
            }
            if (chatRoomCallback != null) {
                mVideoReportParams.setIsad(String.valueOf(chatRoomCallback.isAd()));
                mVideoReportParams.setFpa(StringUtils.nullStrToEmpty(chatRoomCallback.getChannelFpa()));
                mVideoReportParams.setFpn(chatRoomCallback.getFpn());
                // cf falls back to 1 when the callback has no reporter.
                mVideoReportParams.setCf(String.valueOf(chatRoomCallback.getBigDataReporter() != null ? chatRoomCallback.getBigDataReporter().getCf(): 1));
                mVideoReportParams.setFpid(chatRoomCallback.getFpid());
                mVideoReportParams.setCaseType(chatRoomCallback.getCdnA());
            }
            mVideoReportParams.setPlid(mGetSourceData.clipId);
            mVideoReportParams.setRetryIndex(mRetryCount);
            mVideoReportParams.setVid(mGetSourceData.videoId);
            //设置弹幕相关报告信息
            boolean supportBarrage = ConfigManager.getInstance().isSupportBarrage();// 弹幕开关
            boolean renderingBarrage = ConfigManager.getInstance().isRenderingBarrage();// 弹幕提交
            mVideoReportParams.setSwitcher(supportBarrage ? "1" : "0");
            mVideoReportParams.setSubmit(renderingBarrage ? "1" : "0");
            mVideoReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);
            //是否主动播放
            mVideoReportParams.setAp("0");
        }
    }


    /**
     * 异步切换清晰度播放
     */
    @WithTryCatchRuntime
    void asyncRequestPlayStepThree() throws Throwable {
        // -1000 marks that no async switch has run yet, so the first switch starts from the
        // definition of the current router.
        if (mSrcDefinition == -1000 && mCurrentRouterInfo != null) {
            mSrcDefinition = mCurrentRouterInfo.definition;
        }
        int srcDefinition = mSrcDefinition;
        // 0 is used as the target when no async router is loaded.
        int targetDefinition = mAsyncRouterInfo != null ? mAsyncRouterInfo.definition : 0;
        MLog.i("00", this.getClass().getName(), StringUtils.combineCallbackMsg("asyncPlayVideo", "url:" + mAsyncProxyUrl + ",src:" + srcDefinition + ",dst:" + targetDefinition));
        // DRM sources pause P2P preloading and hand the switch to DrmHandler instead of the
        // player.
        if (mGetSourceData != null && mGetSourceData.drmFlag == 1) {
            pauseVideoPreLoad();
            String drmErrorMsg = mPresenter.getContext().getResources().getString(R.string.player_drm_error);
            DrmHandler.getInstance().changeSourceAsync4ChatRoom(mPresenter.getView(), mGetSourceData.drmToken, mGetSourceData.drmCid, mGetSourceData.drmFirm, mAsyncProxyUrl,
                    mVideoFreeUrl, mAsyncProxyUrl, mAsyncFreeUrl, mVideoReportParams, mPresenter.getImgoPlayer(), getVideoId(), getVideoName(), mCurrentDefinition, getVideoInfo() == null ? "0" : getVideoInfo()
                            .fstlvlId, mGetSourceData.clipId, srcDefinition, targetDefinition, mAsyncUrl, drmErrorMsg, NetPlayConfig.isDrmProxyEnable());
        } else {
            if (mPresenter.getImgoPlayer() != null) {
                final IVideoView.MediaSource mediaSource = new IVideoView.MediaSource();
                int readerType = 0;
                String playUrl = mAsyncUrl;
                // A free-flow URL takes precedence. The read type stays 0 when it is set, when the
                // proxy URL is missing or equal to the plain URL, or when the switch P2P task has
                // a status other than 0.
                if (TextUtils.isEmpty(mAsyncFreeUrl)) {
                    if (mAsyncProxyUrl != null && !mAsyncProxyUrl.equals(mAsyncUrl)) {
                        if (mPresenter.getSwitchP2pTask() == null || mPresenter.getSwitchP2pTask().getStatus() == 0) {
                            // When vodP2pType is 0, the type is 2 for p2p_type 2, or for p2p_type
                            // 1 with a data source type of 0. Otherwise it is 1.
                            if (BackDoorConfig.vodP2pType == 0) {
                                readerType = (PlayerUtil.p2p_type == 1 && mPresenter.getImgoPlayer().getDataSourceType() == 0) || PlayerUtil.p2p_type == 2 ? 2 : 1;
                            } else {
                                readerType = BackDoorConfig.vodP2pType == 2 ? 2 : 1;
                            }
                        }
                    }
                } else {
                    playUrl = mAsyncFreeUrl;
                }
                mediaSource.setUrl(playUrl);
                mediaSource.setReadType(readerType);
                mediaSource.setP2pTask(P2pTaskFactory.create(mPresenter.getSwitchP2pTask()));
                mediaSource.setProxyUrl(mAsyncProxyUrl);
                mPresenter.getImgoPlayer().changeSourceAsync(mediaSource.url, 0, srcDefinition, targetDefinition);
            }
        }
        // The target becomes the source of the next switch, so switches chain without reading the
        // router again.
        mSrcDefinition = targetDefinition;
    }


    public void pauseVideoPreLoad() {
        if (mPresenter.getP2pPlayerMgr() != null && mGetSourceData != null) {
            mPresenter.getP2pPlayerMgr().pauseP2pTask(mGetSourceData.videoId, mCurrentDefinition);
        }
    }

    public void startVideoPreLoad() {
        // Preloading runs only while no free-flow URL is set.
        if (mPresenter.getP2pPlayerMgr() != null && mVideoFreeUrl == null && mGetSourceData != null) {
            mPresenter.getP2pPlayerMgr().runP2pTask(mGetSourceData.videoId, mCurrentDefinition);
        }
    }

    //获取当前播放视频的免流url
    @WithTryCatchRuntime
    void updateVideoFreeUrl(final DownloadHelper.FreeUrlCallback callback) throws Throwable {
        // Cleared first so that a free URL or icon from an earlier video or definition is not kept
        // when this returns early.
        mVideoFreeUrl = null;
        mVideoFreeIcon = null;
        mVideoFreeIconUrl = null;
        // 不是移动数据直接返回空
        if (mVideoUrl != null && NetworkUtil.isMobileNetworkActive() && DownloadHelper.isFreeFlowEnabled()) {
            setFreeDefinition();
            // If the free-flow definition differs from the one playing, report no free URL rather
            // than switching definition here.
            if (mFreeTargetDefinition != mCurrentDefinition) {
                callback.onFinish(false, null, null, null);
                return;
            }
            DownloadHelper.getFreeUrl(0, "点播", "点播",
                    mGetSourceData.videoName, mGetSourceData.videoId, mVideoUrl, new PlayFreeUrlCallback(ChatPlayerModel.this, callback));
        } else {
            callback.onFinish(false, null, null, null);
        }
    }

    /**
     * 设置免流量的清晰度
     */
    @WithTryCatchRuntime
    private void setFreeDefinition() throws Throwable {
        // -1 means no free-flow definition matched. An empty free list treats the current
        // definition as free.
        mFreeTargetDefinition = -1;
        if (DownloadHelper.freeDefinitions == null || DownloadHelper.freeDefinitions.size() == 0) {
            mFreeTargetDefinition = mCurrentDefinition;
            return;
        }
        // The intersection keeps the order of freeDefinitions. For free ["1","2"], available
        // [1,2,3] and current 3, it is ["1","2"] and the target becomes 2.
        List<String> definitionIntersection = new ArrayList<>();
        for (String key : DownloadHelper.freeDefinitions) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            for (Integer definition : mDefinitionList) {
                if (key.equals(String.valueOf(definition))) {
                    definitionIntersection.add(String.valueOf(definition));
                }
            }
        }
        // No overlap leaves the target at -1.
        if (definitionIntersection.size() == 0) {
            return;
        }
        if (definitionIntersection.contains(String.valueOf(mCurrentDefinition))) {
            mFreeTargetDefinition = mCurrentDefinition;
        } else {
            int definition = NumericUtil.parseInt(definitionIntersection.get(definitionIntersection.size() - 1), -1);
            if (definition != -1) {
                mFreeTargetDefinition = definition;
            }
        }
    }


    /**
     * 二跳成功处理流程
     */
    @WithTryCatchRuntime
    final void twoStepSuccess(PlayerSourceInfo data) throws Throwable {
        log("点播二层请求成功");
        // No URL entity is reported as a format error "2.105.200" with no retry.
        if (mUrlEntity == null) {
            mSucDomain = null;
            ChatMessageBus.getInstance().post(new PlayerErrorMessage(
                    2, BaseApplication.getContext().getResources().getString(R.string.player_request_formatexception), "2.105.200"));
            return;
        }
        // Any status other than "ok" counts as a domain failure, with HTTP code 200.
        if (mUrlEntity.status == null || !mUrlEntity.status.equals("ok")) {
            retryGetUrl("02.100003", "", 200, null, data);
            return;
        }
        // Reset so that a later request starts again from the first domain.
        domainIndex = 0;
        if (chatRoomCallback != null) {
            chatRoomCallback.setCurDomainIndx(domainIndex);
            chatRoomCallback.setDispatcherOk(true);
            chatRoomCallback.getPlayUrlSuccess(mRouterRetryType, data);
            chatRoomCallback.setCurrentCDNUrl(mUrlEntity);
        }
        // Remembered so that getRequestUrl can fall back to it once the index runs past the domain
        // list.
        mSucDomain = mCurDomain;
        domainIndex = 0;
        // Past the retry limit, success is still reported, but CDNReady and playback are skipped.
        if (mRetryCount > mMaxRetryCount) {
            return;
        }
        if (chatRoomCallback != null) {
            chatRoomCallback.CDNReady();
        }
        boolean isMobile = BackDoorConfig.vodP2p == 1;
        boolean isWifi = BackDoorConfig.vodP2p == 2;
        // vodP2p为2或最后一次重试时不使用P2P；vodP2p为1时使用P2P，否则按当前网络和播放条件判断
        if (isWifi || mRetryCount == mMaxRetryCount) {
            mVideoProxyUrl = mVideoUrl;
        } else if (isMobile || (mPresenter.getP2pPlayerMgr() != null && !isTry && TextUtils.isEmpty(mVideoFreeUrl) && (mGetSourceData == null || mGetSourceData.drmFlag != 1)
                && (!NetworkUtil.isWifiActive() || MobileConfig.p2pWifi) && (!NetworkUtil.isMobileNetworkActive() || MobileConfig.p2pMobile))) {
            // 创建P2P
            mPresenter.setP2pTask(mPresenter.getP2pPlayerMgr().createP2pTask(mVideoUrl, mUrlEntity.isothercdn, mGetSourceData != null ? mGetSourceData.videoId : "", mCurrentDefinition));
            // 开启P2P提速
            mVideoProxyUrl = mPresenter.getP2pTask() != null ? mPresenter.getP2pPlayerMgr().startP2pTask(mGetSourceData != null ?
                    mGetSourceData.videoId : "", mCurrentDefinition) : mVideoUrl;
        } else {
            mVideoProxyUrl = mVideoUrl;
        }
        // The flag event is posted before playback starts.
        ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(2));
        MLog.i("00", this.getClass().getSimpleName(), "playVideo");
        requestPlayStepThree();
    }

    /**
     * 点播二层请求失败处理流程
     */
    @WithTryCatchRuntime
    final void retryGetUrl(final String code, final String msg, final int httpCode, final Throwable e, final PlayerSourceInfo data) {
        mSucDomain = null;
        // With no domains this is -1, so the first branch never runs and the final branch reports
        // failure at once. With 3 domains and a limit of 2 it is 2, so indexes 0, 1 and 2 are each
        // tried once.
        final int maxRetry = Math.min(mDefaultRetryLimit, getVideoDomains().size() - 1);
        mRouterRetryType = 2;
        if (chatRoomCallback != null) {
            chatRoomCallback.setCurDomainIndx(domainIndex);
            chatRoomCallback.retryRouter(code, msg, maxRetry, httpCode, data);
        }
        log("点播二层错误重试code:" + code + " msg:" + msg + " httpcode:" + httpCode + " retryIndex:" + domainIndex + " retryMax:" + maxRetry);
        // Below the limit, count this attempt as a non-final failure and request again on the next
        // domain.
        if (domainIndex < maxRetry) {
            if (chatRoomCallback != null) {
                chatRoomCallback.getPlayUrlFail(httpCode, e, data.requestTime, false);
            }
            domainIndex++;
            requestDefaultUrl();
        } else if (domainIndex == maxRetry || maxRetry == -1) {
            if (chatRoomCallback != null) {
                chatRoomCallback.getPlayUrlFail(httpCode, e, data.requestTime, true);
            }
            // The error code defaults to "2.104.<httpCode>". An HTTP 200 with a format error
            // becomes "2.105.200", and a socket timeout on any other code becomes
            // "2.103.<httpCode>".
            String playErrorCode = "2.104." + httpCode;
            int tipId = R.string.player_request_failed;
            if (httpCode == 200) {
                if (e instanceof HttpFormatException) {
                    playErrorCode = "2.105.200";
                    tipId = R.string.player_request_formatexception;
                }
            } else {
                if (e instanceof SocketTimeoutException) {
                    playErrorCode = "2.103." + httpCode;
                    tipId = R.string.player_request_timeout;
                }
            }
            ChatMessageBus.getInstance().post(new PlayerErrorMessage(
                    2, BaseApplication.getContext().getResources().getString(tipId), playErrorCode));
            ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
        }
    }


    /**
     * Returns the source's own list when present, otherwise a new empty list, so callers never get
     * null.
     */
    public List<String> getVideoDomains() {
        List<String> domainList = new ArrayList<>();
        if (mGetSourceData != null && mGetSourceData.videoDomains != null) {
            domainList = mGetSourceData.videoDomains;
        }
        return domainList;
    }


    /**
     * 获取二层请求地址
     */
    @WithTryCatchRuntime
    private String getRequestUrl() throws Throwable {
        String url = "";
        // Returns "" when the source data, its domains or the current router is missing.
        if (mGetSourceData != null && mGetSourceData.videoDomains != null && mCurrentRouterInfo != null) {
            //按重试下标选择域名，超出时使用上次成功的域名
            if (domainIndex < mGetSourceData.videoDomains.size()) {
                mCurDomain = mGetSourceData.videoDomains.get(domainIndex);
            } else if (!TextUtils.isEmpty(mSucDomain)) {
                mCurDomain = mSucDomain;
            }
            url = getCdnAuthPackUrl(mCurDomain, mCurrentRouterInfo);
        }
        return url;
    }

    /**
     * 拼接二跳垫片地址
     */
    @WithTryCatchRuntime
    String getCdnAuthPackUrl(String host, PlayerSourceRouterEntity gslb) throws Throwable {
        // Host, router path and mUrlIpStr are joined with no separator. With mUrlIpStr at its
        // default "", the result is host followed by gslb.url.
        return host + gslb.url + mUrlIpStr;
    }


    /**
     * 切换到更低的清晰度
     */
    private boolean changeToLowerDefinition() throws Throwable {
        // A null or empty router list gives false without calling roundDown.
        return mRouterInfoList != null
                && mRouterInfoList.size() > 0 && roundDown(mCurrentDefinition, mRouterInfoList);
    }

}
