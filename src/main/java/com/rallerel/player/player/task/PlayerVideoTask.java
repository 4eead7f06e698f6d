/*
 * Drives the last step of the video flow, where a chosen source is handed to the player, with
 * every input and output held in the shared PlayerData and PlayerLayer objects. playVideo picks
 * the start position from the scheduling config, an external seek or the saved breakpoint. It then
 * clears free-traffic data on Wi-Fi, fills the report parameters through reportParams and starts
 * playback on the DRM, P2P/direct or free-traffic path. asyncPlayVideo switches the source without
 * a full restart. It chooses the P2P read type by the same rules and stores the target definition
 * as the next source definition, so successive switches chain.
 */
package com.rallerel.player.player.task;

import android.text.TextUtils;

import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.p2p.P2pTaskFactory;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.player.R;
import com.rallerel.player.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * Description :
 * - 功能： 负责视频流程任务下，达到播放环节的任务。
 */
public class PlayerVideoTask {

    /**
     * Both references are set once in the constructor and never reassigned here. Every method
     * reads and writes playback state through them, so changes made here are visible to any other
     * code holding the same objects.
     */
    private PlayerLayer mPlayerLayer;
    private PlayerData mPlayerData;

    public PlayerVideoTask(PlayerLayer playerLayer, PlayerData playerData) {
        this.mPlayerLayer = playerLayer;
        this.mPlayerData = playerData;
    }

    /**
     * 播放视频
     */
    @VodFlowBeforeExcuteAnnotation(isPublic = true, isCompleteLog = false, step = "20", bid = "01")
    @WithTryCatchRuntime
    public void playVideo() {
        MLog.i("00", getClass().getSimpleName(),
                "点播三层playVideo" +
                        "name:" + mPlayerData.mVideoName +
                        ",url:" + mPlayerData.mVideoUrl +
                        ",proxyUrl:" + mPlayerData.mVideoProxyUrl +
                        ",freeUrl:" + mPlayerData.mVideoFreeUrl +
                        ",videoId:" + mPlayerData.mVideoId);

        // Status 2 is moved to 3 only while the video has not yet rendered; once it has rendered
        // the status is left as it is.
        if (mPlayerData.mProcessStatus == 2 && !mPlayerData.isVideoRendered) {
            mPlayerData.mProcessStatus = 3;
        }
        DLNAManager.getInstance().setVideoName(mPlayerData.mVideoName);
        // The video task key goes into the task chain on every playVideo call, before any
        // start-position or source work.
        mPlayerData.mTaskChain.add(mPlayerData.mVideoTaskKey);

        mPlayerData.setDataSourceInfo();// 更新下Data中的值到IImgoPlayer中， 同步新的播放url 播放器内核的繁忙状态。

        // ------ 设置断点续播 start ------
        boolean startPosSet = false; /* 调度打开播放器接口中是否设置了startPos */
        // 如果有打开播放器时的startPos就要优先设置了
        Integer configStartTime = ConfigManager.getInstance().getStartTime();
        if (configStartTime != null) { /* 有调度打开播放器接口参数 */
            mPlayerLayer.mImgoPlayer.setStartPosMs(configStartTime);
            startPosSet = true;
        } else {
            if (mPlayerData.mOutSeekMillis > 0) { //外界传入
                if ( mPlayerData.isInJustLook ) { /* 此时为试看 */
                    if (mPlayerData.mOutSeekMillis / 1000 < 300) { /* 外部传入的seekTime时长在该短视频限定的时长之前才生效 */
                        mPlayerLayer.mImgoPlayer.setStartPosMs(mPlayerData.mOutSeekMillis);/* 试看中依然设置startPos */
                        startPosSet = true;
                    }
                } else {
                    mPlayerLayer.mImgoPlayer.setStartPosMs(mPlayerData.mOutSeekMillis);
                    startPosSet = true;
                }
            }
        }
        // The external seek is cleared on every path, including when it was skipped (such as
        // 400000 ms in trial mode), so a later playVideo call does not apply it again.
        mPlayerData.mOutSeekMillis = 0; //消耗完该参数
        //如果外部指定seek位置未生效，则尝试应用断点续播
        if (!startPosSet) {
            // Reached only when neither the config start time nor the external seek set a start
            // position.
            mPlayerLayer.mImgoPlayer.applyBreakPoint(mPlayerData.mVideoId);
        }
        // ------ 设置断点续播 end------

        if (mPlayerData.isChangingSourceAsync) {
            // If an async source change is still flagged when a full playVideo start runs, that
            // change is reported as failed through the async task.
            mPlayerData.mPlayerAsyncTask.asyncChangeDefinitionFailed();
        }

        mPlayerLayer.hideFreeView();
        // On Wi-Fi the free-traffic URL, icon and entity are cleared. videoFreeUrl is then empty,
        // the non-free branch below is taken, and hasFreeIcon becomes false.
        if (NetworkUtil.isWifiActive()) {
            mPlayerData.mVideoFreeUrl = null;
            mPlayerData.mVideoFreeIconUrl = null;
            mPlayerData.mVideoFreeIcon = null;
            mPlayerLayer.mPlayerData.mFreeUrlEntity = null;
            mPlayerLayer.mPlayerData.isFreeSuccess = false;
        }

        reportParams();//上报信息赋值
        //这里数据源完成选择，这里设置给播放器播放。
        mPlayerLayer.mImgoPlayer.setStreamKey(mPlayerData.mCurrentDefinition);

        //设置免流量icon
        final String videoUrl = mPlayerData.mVideoUrl;
        final String videoProxyUrl = mPlayerData.mVideoProxyUrl;
        final String videoFreeUrl = mPlayerData.mVideoFreeUrl;
        String mVideoFreeIcon = mPlayerData.mVideoFreeIcon;
        // The icon counts as present only when it is non-empty and not "0"; a value of "0" gives
        // false, just like null.
        final boolean hasFreeIcon = !TextUtils.isEmpty(mVideoFreeIcon) && !TextUtils.equals(mVideoFreeIcon, "0");
        mPlayerLayer.mMsgDispatcher.msgLoadFreeIcon(hasFreeIcon, mPlayerData.mVideoFreeIcon);

        mPlayerData.isErrorCompletion = false;
        /** 以下逻辑用于P2P使用率的统计 **/

        if (NetworkUtil.isWifiActive()) {
            // C records whether P2P is enabled for the active network as 1 or 0. With neither
            // Wi-Fi nor mobile active it is 0.
            UmengAnalytics.P2P.Value.setC(MobileConfig.p2pWifi ? 1 : 0);
        } else if (NetworkUtil.isMobileNetworkActive()) {
            UmengAnalytics.P2P.Value.setC(MobileConfig.p2pMobile ? 1 : 0);
        } else {
            UmengAnalytics.P2P.Value.setC(0);
        }

        // The DRM path always reports A=0 and pauses pre-download. It passes both the normal and
        // async URLs to DrmHandler. This branch expects mActivity.get() to return the activity,
        // since its resources and application are read directly.
        if (mPlayerData.mDrmFlag == 1) { //走DRM播放
            UmengAnalytics.P2P.Value.setA(0);
            // 暂停预下载
            mPlayerData.pauseVideoPreLoad();
            String errorText = mPlayerData.mActivity.get().getResources().getString(R.string.player_drm_error);
            DrmHandler.getInstance().startPlay(mPlayerLayer, mPlayerData.mDrmToken, mPlayerData.mDrmCid, mPlayerData.mDrmFirm, videoUrl, videoFreeUrl,
                    mPlayerData.mAsyncProxyUrl, mPlayerData.mAsyncFreeUrl,
                    mPlayerData.mVideoReportParams, mPlayerLayer.mImgoPlayer, mPlayerData.mVideoId
                    , mPlayerData.mVideoName, mPlayerData.mCurrentDefinition,
                    mPlayerData.mVideoInfo == null ? "0" : mPlayerData.mVideoInfo.fstlvlId, mPlayerData.mClipId,
                    errorText, mPlayerData.mHandler, mPlayerData.mActivity.get().getApplication(), NetPlayConfig.isDrmProxyEnable());
        } else {
            // Only the non-DRM, non-free branch assigns this variable. The free branch passes
            // videoFreeUrl directly instead.
            String playUrl; /* 经过判断提供给播放器所用真正播放的url */

            // Non-free playback. Pre-download is paused when the current network has P2P turned
            // off, and started otherwise, including when no network is active. The proxy type set
            // in that first block is set again by whichever of the three branches below runs.
            if (TextUtils.isEmpty(videoFreeUrl)) { // 非免流播放
                int p2pType = 0;
                //WiFi或移动网下关闭了p2p
                if ((NetworkUtil.isWifiActive() && !MobileConfig.p2pWifi) ||
                        NetworkUtil.isMobileNetworkActive() && !MobileConfig.p2pMobile) {
                    /** 【WiFi下没有打开P2P Or 移动网下不走p2p】 */
                    mPlayerData.mVideoReportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.NO_PROXY.ordinal());
                    // 暂停预下载
                    mPlayerData.pauseVideoPreLoad();
                } else {
                    /** 【WiFi下打开P2P Or 移动网下可以走p2p】 */
                    //起视频预下载，加速起播
                    mPlayerData.startVideoPreLoad();
                }

                // A local path containing the loopback address counts as local-proxy playback, and
                // p2pType stays 0.
                if (!StringUtils.isEmpty(mPlayerData.mLocalPath) && mPlayerData.mLocalPath.contains("127.0.0.1")) {
                    // 本地播放走本地代理逻辑～
                    mPlayerData.mVideoReportParams.setProxyType(ReportParams.ProxyType.LOCAL_PROXY);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.LOCAL_PROXY.ordinal());
                } else if (!TextUtils.isEmpty(videoProxyUrl) && !videoProxyUrl.equals(videoUrl) && (mPlayerData.mP2pTask == null || mPlayerData.mP2pTask.getStatus() == 0)) {
                    // 返回了与url不同的视频proxy，且p2p任务为空或状态为0
                    /** 此时类型为【使用P2P】 */
                    mPlayerData.mVideoReportParams.setProxyType(ReportParams.ProxyType.ONLY_P2P);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.ONLY_P2P.ordinal());
                    UmengAnalytics.P2P.Value.setA(1);
                    // With the backdoor type at 0, the type is chosen automatically. It is 2 when
                    // PlayerUtil.p2p_type is 2, or when it is 1 and the data source type is 0;
                    // otherwise it is 1. For example, p2p_type=1 with data source type 3 gives 1.
                    // Backdoor 1 or 2 forces that type, and any other value falls back to 1.
                    if (BackDoorConfig.vodP2pType == 0) {
                        if ((PlayerUtil.p2p_type == 1 && mPlayerLayer.mImgoPlayer.getDataSourceType() == 0) ||
                                PlayerUtil.p2p_type == 2) {
                            p2pType = 2;
                        } else {
                            p2pType = 1;
                        }
                    } else {
                        switch (BackDoorConfig.vodP2pType) {
                            case 1:
                                p2pType = 1;
                                break;
                            case 2:
                                p2pType = 2;
                                break;
                            default:
                                p2pType = 1;
                                break;
                        }
                    }
                } else {
                    /** 此时类型为【不使用P2P】 */
                    //返回视频proxy 与 url相同或者没有返回，或者p2p任务状态不为0
                    mPlayerData.mVideoReportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.NO_PROXY.ordinal());
                    UmengAnalytics.P2P.Value.setA(0);
                }
                // On this branch the player always gets the plain video URL. The proxy URL and P2P
                // task are passed separately, and p2pType decides how they are used.
                playUrl = videoUrl;

                // Report params are set and reporting is started before startPlayer, so the player
                // already holds them when playback begins.
                mPlayerLayer.mImgoPlayer.setReportParams(mPlayerData.mVideoReportParams);
                mPlayerData.startPlayerReport();
                UmengAnalytics.P2P.reportLost();
                mPlayerLayer.mImgoPlayer.startPlayer(p2pType, playUrl, mPlayerData.mP2pTask, videoProxyUrl, mPlayerData.mVideoId);

            } else { // 免流

                //走免流逻辑
                // 暂停预下载
                mPlayerData.pauseVideoPreLoad(); // 免流不走预下载

                /** 此时类型为【免流播放】 */
                mPlayerData.mVideoReportParams.setProxyType(ReportParams.ProxyType.ONLY_UNICOM);
                // Free-traffic playback always reports A=0 and skips pre-download.
                UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.ONLY_UNICOM.ordinal());
                UmengAnalytics.P2P.Value.setA(0);
                // The source module is switched off before starting. The player gets read type 0,
                // the free URL, and no P2P task or proxy URL.
                mPlayerLayer.mImgoPlayer.openImgoSourceModule(false);
                mPlayerLayer.mImgoPlayer.setReportParams(mPlayerData.mVideoReportParams);
                mPlayerData.startPlayerReport();
                UmengAnalytics.P2P.reportLost();
                mPlayerLayer.mImgoPlayer.startPlayer(0, videoFreeUrl, null, null, mPlayerData.mVideoId);
            }
        }

        // After the start, the report proxy receives the current URLs. On Wi-Fi the free URL is
        // null here because it was cleared above.
        if (mPlayerData.mVodReportProxy != null) {
            mPlayerData.mVodReportProxy.setUrl(mPlayerData.mVideoUrl);
            mPlayerData.mVodReportProxy.setFreeUrl(mPlayerData.mVideoFreeUrl);
        }
    }

    /**
     * 准备设置reportParams，该有的信息供给该有的地方使用～
     */
    private void reportParams() {
        // If the report params object is null, nothing is filled in.
        if (mPlayerData.mVideoReportParams != null) {
            if (mPlayerData.mGetSourceData != null) {
                mPlayerData.mVideoReportParams.setCid(mPlayerData.mGetSourceData.fstlvlId);
                mPlayerData.mVideoReportParams.setBsid(mPlayerData.mGetSourceData.seriesId);
                mPlayerData.mVideoReportParams.setIstry(mPlayerData.isInJustLook ? "1" : "0");
            }
            if (mPlayerData.mCurrentRouterInfo != null && mPlayerData.mUrlEntity != null && !TextUtils.isEmpty(mPlayerData.mUrlEntity.info)) {
                // The CDN IP is the host part of mUrlEntity.info. It is set only when router info
                // and a non-empty info string exist.
                mPlayerData.mVideoReportParams.setCdnip(StringUtils.getHost(mPlayerData.mUrlEntity.info));
            }
            if (mPlayerData.mVideoInfo != null) {
                mPlayerData.mVideoReportParams.setPay(String.valueOf(mPlayerData.mVideoInfo.pay));
            }
            mPlayerData.mVideoReportParams.setAcp(mPlayerData.isAutoPlay ? "1" : "0");
            mPlayerData.mVideoReportParams.setRefmdid(mPlayerData.mModuleId);// 模块id
            mPlayerData.mVideoReportParams.setIstry(mPlayerData.isInJustLook ? "1" : "0");//是否试看
            mPlayerData.mVideoReportParams.setDatano(mPlayerData.mDateNo);
            mPlayerData.mVideoReportParams.setAbt(mPlayerData.mAbt);
            mPlayerData.mVideoReportParams.setDef(String.valueOf(mPlayerData.mCurrentDefinition));//清晰度选择
            mPlayerData.mVideoReportParams.setBdid(mPlayerData.mPlId);
            // cpn is derived from the video's play priority and is empty when there is no video
            // info.
            mPlayerData.mVideoReportParams.setCpn(mPlayerData.mVideoInfo != null ? BigDataReporter.playPriority2ptOrCpn(mPlayerData.mVideoInfo.playPriority) : "");
            if (mPlayerData.mCurrentRouterInfo != null) {
                // The URL is the router URL with mUrlIpStr appended, and is set only when router
                // info exists.
                mPlayerData.mVideoReportParams.setUrl(mPlayerData.mCurrentRouterInfo.url + mPlayerData.mUrlIpStr);
            }

            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVideoReportParams.setIsad(String.valueOf(mPlayerData.mVodReportProxy.isAd()));
                mPlayerData.mVideoReportParams.setFpa(StringUtils.nullStrToEmpty(mPlayerData.mVodReportProxy.getChannelFpa()));
                mPlayerData.mVideoReportParams.setFpn(mPlayerData.mVodReportProxy.getFpn());
                // cf falls back to 1 when the report proxy has no BigDataReporter.
                mPlayerData.mVideoReportParams.setCf(String.valueOf(mPlayerData.mVodReportProxy.getBigDataReporter() != null ? mPlayerData.mVodReportProxy.getBigDataReporter().getCf() : 1));
                mPlayerData.mVideoReportParams.setFpid(mPlayerData.mVodReportProxy.getFpid());
                mPlayerData.mVideoReportParams.setCaseType(mPlayerData.mVodReportProxy.getCdnA());
            }
            // 以下参数供给播放器矩阵上报使用
            mPlayerData.mVideoReportParams.setPlid(mPlayerData.mClipId);
            // The retry count, clip id and video id go to the player's matrix report, as do the
            // barrage flags below.
            mPlayerData.mVideoReportParams.setRetryIndex(mPlayerData.mRetryCount);
            mPlayerData.mVideoReportParams.setVid(mPlayerData.mVideoId);
            // 把准备好的所有字段带给播放器时动态上报使用的！
            boolean isSupportBarrage = ConfigManager.getInstance().isSupportBarrage();
            boolean isRenderingBarrage = ConfigManager.getInstance().isRenderingBarrage();
            // Barrage support and rendering are encoded as "1"/"0" strings.
            mPlayerData.mVideoReportParams.setSwitcher(isSupportBarrage ? "1" : "0");
            mPlayerData.mVideoReportParams.setSubmit(isRenderingBarrage ? "1" : "0");
            mPlayerData.mVideoReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);
            mPlayerData.mVideoReportParams.setAp("0"); // 点播为0
        }
    }

    @WithTryCatchRuntime
    void asyncPlayVideo() {
        if (mPlayerData.mSrcDefinition == -1000 && mPlayerData.mCurrentRouterInfo != null) {
            mPlayerData.mSrcDefinition = mPlayerData.mCurrentRouterInfo.definition;
        }
        int srcDefinition = mPlayerData.mSrcDefinition;
        // dst is 0 when there is no async router info.
        int dstDefinition = mPlayerData.mAsyncRouterInfo != null ? mPlayerData.mAsyncRouterInfo.definition : 0;
        String playUrl;
        String tip = "url:" + mPlayerData.mAsyncProxyUrl + ",src:" + srcDefinition + ",dst:" + dstDefinition;
        MLog.i("00", getClass().getName(), StringUtils.combineCallbackMsg("asyncPlayVideo",tip));
        if (mPlayerData.mDrmFlag == 1) { //走DRM播放
            // 暂停预下载
            mPlayerData.pauseVideoPreLoad();
            String errorText = mPlayerData.mActivity.get().getResources().getString(R.string.player_drm_error);
            // The DRM switch receives the async proxy URL both as the play URL and as the proxy
            // URL, along with the src/dst definitions and mAsyncUrl.
            DrmHandler.getInstance().changeSourceAsync(mPlayerLayer, mPlayerData.mDrmToken, mPlayerData.mDrmCid, mPlayerData.mDrmFirm, mPlayerData.mAsyncProxyUrl,
                    mPlayerData.mVideoFreeUrl, mPlayerData.mAsyncProxyUrl, mPlayerData.mAsyncFreeUrl, mPlayerData.mVideoReportParams,
                    mPlayerLayer.mImgoPlayer, mPlayerData.mVideoId, mPlayerData.mVideoName, mPlayerData.mCurrentDefinition,
                    mPlayerData.mVideoInfo == null ? "0" : mPlayerData.mVideoInfo.fstlvlId, mPlayerData.mClipId,
                    srcDefinition, dstDefinition, mPlayerData.mAsyncUrl, errorText, NetPlayConfig.isDrmProxyEnable());
        } else {
            if (mPlayerLayer.mImgoPlayer != null) {
                IVideoView.MediaSource mediaSource = new IVideoView.MediaSource();
                // 创建请求的数据源。
                int p2pType = 0;
                playUrl = mPlayerData.mAsyncUrl;
                // In the non-free case, p2pType is nonzero only when the async proxy URL is
                // non-empty, differs from mAsyncUrl, and the switch P2P task is null or has status
                // 0. The type is then chosen by the same rules as in playVideo.
                if (TextUtils.isEmpty(mPlayerData.mAsyncFreeUrl)) { //非免流场景
                    // 在能走p2p的前提下
                    if (!TextUtils.isEmpty(mPlayerData.mAsyncProxyUrl) && !mPlayerData.mAsyncProxyUrl.equals(mPlayerData.mAsyncUrl) &&
                            (mPlayerData.mSwitchP2pTask == null || mPlayerData.mSwitchP2pTask.getStatus() == 0)) {
                        if (BackDoorConfig.vodP2pType == 0) {
                            if ((PlayerUtil.p2p_type == 1 && mPlayerLayer.mImgoPlayer.getDataSourceType() == 0) ||
                                    PlayerUtil.p2p_type == 2) {
                                p2pType = 2;
                            } else {
                                p2pType = 1;
                            }
                        } else {
                            switch (BackDoorConfig.vodP2pType) {
                                case 1:
                                    p2pType = 1;
                                    break;
                                case 2:
                                    p2pType = 2;
                                    break;
                                default:
                                    p2pType = 1;
                                    break;
                            }
                        }
                    }
                } else {
                    // 免流的时候改用免流地址
                    playUrl = mPlayerData.mAsyncFreeUrl;
                }
                mediaSource.setUrl(playUrl);
                mediaSource.setReadType(p2pType);
                // The P2P task wrapper and proxy URL are set on every non-DRM switch, even
                // free-traffic ones, where p2pType stays 0.
                mediaSource.setP2pTask(P2pTaskFactory.create(mPlayerData.mSwitchP2pTask));
                mediaSource.setProxyUrl(mPlayerData.mAsyncProxyUrl);
                // The player receives both definitions so it can switch from src to dst.
                mPlayerLayer.mImgoPlayer.changeSourceAsync(mediaSource, 0, srcDefinition, dstDefinition);
            }
        }
        // This runs on every path, DRM included, so the next call starts from this call's target
        // definition.
        mPlayerData.mSrcDefinition = dstDefinition; // 更新为此时的目标清晰度，一直串下去～
    }
}
