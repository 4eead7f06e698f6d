/*
 * Starts and switches video playback for the player layer, using a PlayerLayer for the video view,
 * overlay, title bar and error display, and a PlayerData for URLs, auth results and report fields.
 * playVideo configures the view, copies auth and playback details into the report parameters, then
 * picks one of three paths: DRM, free-flow, or normal playback with an optional P2P proxy.
 * asyncPlayVideo moves a playing stream to another definition using the switch* fields, again
 * through DRM or through switchSource. Both methods read and write the same PlayerData, and
 * asyncPlayVideo keeps the current definition there between calls.
 */
package com.rallerel.player.newplayer.playerlayer.task;

import android.text.TextUtils;

import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.entity.PlayTypeConfig;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.global.GlobalConfig2;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLogger;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.player.PlayerResources;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.play.priority.PlayPriorityUtil;
import com.rallerel.player.newplayer.barrage.BarrageManager;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;
import com.rallerel.player.newplayer.playerlayer.data.PlayerData;
import com.rallerel.player.newplayer.playerlayer.view.FreeView;
import com.rallerel.player.newplayer.util.PlayerViewUtil;
import com.rallerel.player.utils.PlayerUtil;

import java.util.HashMap;

public class PlayerVideoTask {

    /**
     * Source of videoView, overlayView, titleBar and showError for both methods; the delayed DRM
     * retries also use it after the method has returned.
     */
    private PlayerLayer controller;
    /**
     * Holds the shared state both methods read and change, including freeUrl, prepared,
     * playStartTime and currentDefinition.
     */
    private PlayerData playerData;

    public PlayerVideoTask(PlayerLayer controller, PlayerData playerData) {
        this.controller = controller;
        this.playerData = playerData;
    }

    /**
     * 播放视频
     */
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "20")
    public void playVideo() {

        LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.formatStep(new String[]{"playVideo"}));

        // 设置视频资源 - 设置 DataSourceInfo
        PlayerAuthRouterEntity param = playerData.authRouter;
        // With auth routing, the data source info is built from its video format, file format and
        // file bitrate; without it, null is passed rather than leaving the view's earlier info in
        // place.
        if (param != null) {
            controller.videoView.setDataSourceInfo(new MgtvMediaPlayer.DataSourceInfo().setVideoFormat(param.videoFormat)
                    .setFileFormat(param.fileFormat).setBitRate(param.filebitrate));
        } else {
            controller.videoView.setDataSourceInfo(null);
        }

        // 设置视频资源 - 设置播放地址
        playerData.playInfo.setPlayUrl(playerData.playUrl);
        // The free URL is handed to playInfo before the Wi-Fi check below clears
        // playerData.freeUrl, so playInfo keeps the value it had at this point.
        playerData.playInfo.setFreeUrl(playerData.freeUrl);
        // The callback runs before any availability, DRM or network check, so it fires even when
        // nothing ends up playing.
        if (playerData.hasPlayCallback) {
            playerData.playCallback.onPlay();
        }
        
        controller.videoView.setStreamKey(playerData.streamDefinition);
        // Every report field in this block is filled only when reportParams exists; the trial flag
        // is set again further down so it is reported even when authData is null.
        if (playerData.reportParams != null) {
            PlayerAuthDataEntity info = playerData.authData;
            if (info != null) {
                playerData.reportParams.setCid(info.fstlvlId);
                playerData.reportParams.setBsid(info.seriesId);
                playerData.reportParams.setIstry(playerData.isTrial ? "1" : "0");
            }
            if (playerData.authRouter != null) {
                PlayerRealUrlEntity realUrl = playerData.realUrlEntity;
                // The CDN IP is taken only when auth routing exists and the real-URL entity has
                // non-empty info text.
                if (realUrl != null && !TextUtils.isEmpty(realUrl.info)) {
                    playerData.reportParams.setCdnip(LogMessageUtil.extractCdnIp(realUrl.info));
                }
            }
            if (playerData.videoInfo != null) {
                playerData.reportParams.setPay(String.valueOf(playerData.videoInfo.pay));
            }
            playerData.reportParams.setAcp(playerData.isAutoContinuePlay ? "1" : "0");
            playerData.reportParams.setRefmdid(playerData.refModuleId);
            playerData.reportParams.setIstry(playerData.isTrial ? "1" : "0");
            playerData.reportParams.setDatano(playerData.dataNo);
            playerData.reportParams.setAbt(playerData.abTest);
            // The definition is reported as its decimal text, so a streamDefinition of 2 becomes
            // "2".
            playerData.reportParams.setDef(String.valueOf(playerData.streamDefinition));
            playerData.reportParams.setBdid(playerData.bdid);
            // With no video info, the play priority is reported as an empty string.
            playerData.reportParams.setCpn(playerData.videoInfo != null
                    ? PlayPriorityUtil.toCpn(playerData.videoInfo.playPriority) : "");
            if (playerData.authRouter != null) {
                // The reported URL is the auth route URL with urlSuffix appended as text.
                playerData.reportParams.setUrl(playerData.authRouter.url + playerData.urlSuffix);
            }
        }

        // The free-flow info layer is shown only when the overlay is visible over the video view
        // and is a FreeView.
        if (PlayerViewUtil.isLayerVisible(controller.videoView, controller.overlayView)
                && controller.overlayView instanceof FreeView) {
            controller.showFreeInfoLayer();
        }

        // On Wi-Fi, all three free-flow fields are cleared, so freeUrl read below is null and the
        // free-flow branch is skipped; the null flag also makes isFreeNetwork false.
        if (NetworkUtil.isWifi()) {
            playerData.freeUrl = null;
            playerData.freeUrlInfo = null;
            playerData.freeFlag = null;
        }

        // Every playback step and the work-flow parameter log depend on the source task being
        // available; otherwise the method ends after the setup above.
        if (playerData.sourceTask.isAvailable()) {
            try {
                String url = playerData.playUrl;
                String proxyUrl = playerData.proxyUrl;
                String freeUrl = playerData.freeUrl;
                String freeNetworkFlag = playerData.freeFlag;
                // The network counts as free only for a non-empty flag other than "0": "1" gives
                // true, while "0", "" or null give false.
                boolean isFreeNetwork = !TextUtils.isEmpty(freeNetworkFlag)
                        && !TextUtils.equals(freeNetworkFlag, "0");
                controller.titleBar.updateFreeFlowTip(isFreeNetwork, playerData.freeFlag);
                playerData.reportParams.setIsad(String.valueOf(playerData.playInfo.isAd()));
                playerData.reportParams.setFpa(LogMessageUtil.toStringSafe(playerData.playInfo.getFpa()));
                playerData.reportParams.setFpn(playerData.playInfo.getFpn());
                // When playInfo has no play config, cf is reported as 1.
                playerData.reportParams.setCf(String.valueOf(playerData.playInfo.getPlayConfig() != null
                        ? playerData.playInfo.getPlayConfig().getCf() : 1));
                playerData.reportParams.setFpid(playerData.playInfo.getFpid());
                playerData.reportParams.setCaseType(playerData.playInfo.getCaseType());
                playerData.reportParams.setPlid(playerData.plid);
                playerData.reportParams.setRetryIndex(playerData.retryIndex);
                playerData.reportParams.setVid(playerData.videoId);
                boolean switchButtonState = BarrageManager.getInstance().isSwitchOn();
                boolean hasSend = BarrageManager.getInstance().hasSubmitted();
                playerData.reportParams.setSwitcher(switchButtonState ? "1" : "0");
                playerData.reportParams.setSubmit(hasSend ? "1" : "0");
                playerData.reportParams.setVideoSession(AppGlobal.getInstance().videoSession);
                playerData.reportParams.setAp("0");
                // prepared is reset before any new playback starts, so a later prepare callback
                // can set it again for this source.
                playerData.prepared = false;

                // DRM content never uses P2P, so it is turned off before the DRM state is checked.
                if (playerData.drmFlag == 1) {// 使用drm加密
                    playerData.disableP2p();

                    // Without DRM support, the error is shown at once and no retry is scheduled.
                    if (DrmPlayHelper.drmSupported) {
                        if (DrmPlayHelper.drmInitialized) {
                            // The task receives the current and switch URLs, the report parameters
                            // and the view; the first-level id falls back to "0" when there is no
                            // video info.
                            DrmPlayHelper.DrmPlayTask task = new DrmPlayHelper.DrmPlayTask(controller, playerData.drmContentId, playerData.drmAuthToken,
                                    playerData.drmSource, url, freeUrl, playerData.switchProxyUrl,
                                    playerData.switchFreeUrl, playerData.reportParams, controller.videoView,
                                    playerData.videoId, playerData.videoName,
                                    playerData.streamDefinition, playerData.videoInfo == null ?
                                    "0" : playerData.videoInfo.fstlvlId, playerData.plid);
                            // false marks this as a first play rather than a definition switch.
                            task.setSwitching(false);
                            task.execute(new Void[0]);
                        } else {
                            // DRM is not ready yet, so there is a single retry after 3000 ms on
                            // playerData.handler; if it is still not initialized then, the DRM
                            // error is shown and no further retry is made.
                            playerData.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // url and freeUrl are the local values captured before the
                                    // delay, while every other argument is read from playerData
                                    // when the runnable runs.
                                    if (DrmPlayHelper.drmInitialized) {
                                        DrmPlayHelper.DrmPlayTask task = new DrmPlayHelper.DrmPlayTask(controller,
                                                playerData.drmContentId, playerData.drmAuthToken,
                                                playerData.drmSource, url, freeUrl, playerData.switchProxyUrl,
                                                playerData.switchFreeUrl, playerData.reportParams,
                                                controller.videoView,
                                                playerData.videoId, playerData.videoName,
                                                playerData.streamDefinition, playerData.videoInfo == null
                                                ? "0" : playerData.videoInfo.fstlvlId, playerData.plid);
                                        task.setSwitching(false);
                                        task.execute(new Void[0]);
                                    } else {
                                        controller.showError(PlayerResources.string.player_drm_error);
                                    }
                                }
                            }, 3000L);
                        }
                    } else {
                        controller.showError(PlayerResources.string.player_drm_error);
                    }
                } else {
                    // The start time is recorded only on the non-DRM path.
                    playerData.playStartTime = System.currentTimeMillis();
                    // proxyType stays 0 unless the proxy branch below sets it to 1 or 2; the
                    // free-flow branch always plays with 0.
                    int proxyType = 0;
                    if (TextUtils.isEmpty(freeUrl)) {
                        // P2P is turned off on Wi-Fi when p2pEnabledOnWifi is false, or on mobile
                        // when p2pEnabledOnMobile is false; the NO_PROXY type set here may be
                        // replaced by the checks just below.
                        if ((NetworkUtil.isWifi() && !GlobalConfig2.p2pEnabledOnWifi)
                                || (NetworkUtil.isMobile() && !GlobalConfig2.p2pEnabledOnMobile)) {// 关闭P2P
                            playerData.reportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                            playerData.disableP2p(); // 不启动P2P、local_proxy
                        } else {
                            playerData.enableP2p(); // 启动P2P
                        }
                        if (!LogMessageUtil.isEmpty(playerData.realPlayUrl)
                                && playerData.realPlayUrl.contains("127.0.0.1")) {
                            playerData.reportParams.setProxyType(ReportParams.ProxyType.LOCAL_PROXY);
                        } else if (!TextUtils.isEmpty(proxyUrl)
                                && !proxyUrl.equals(url)
                                && (playerData.p2pTask == null
                                || playerData.p2pTask.getStatus() == 0)) {
                            // Reached when proxyUrl is non-empty, differs from url, and there is
                            // either no P2P task or its status is 0.
                            playerData.reportParams.setProxyType(ReportParams.ProxyType.ONLY_P2P);
                            // && binds tighter than ||, so the result is 2 when p2p_type is 2, or
                            // when p2p_type is 1 and the view's data source type is 0; any other
                            // case gives 1, for example p2p_type 1 with source type 1.
                            if (PlayTypeConfig.readType == 0) {
                                proxyType = PlayerUtil.p2p_type == 1 && controller.videoView.getDataSourceType() == 0 || PlayerUtil.p2p_type == 2 ?
                                        2 : 1;
                            } else {
                                // Any non-zero configured readType maps to 2 only when it is 2;
                                // every other value gives 1.
                                switch (PlayTypeConfig.readType) {
                                    case 2:
                                        proxyType = 2;
                                        break;
                                    default:
                                        proxyType = 1;
                                        break;
                                }
                            }

                        } else {
                            playerData.reportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                        }
                        // The report parameters are handed to the view before play so they cover
                        // this playback.
                        controller.videoView.setReportParams(playerData.reportParams);
                        // The P2P task and proxy URL are passed even when proxyType is 0.
                        controller.videoView.play(proxyType, url, playerData.p2pTask, proxyUrl, playerData.videoId);
                    } else { // 免流播放，禁用p2p
                        // On the free-flow path, P2P is off in both playerData and the view, and
                        // the free URL is played with type 0 and no task or proxy.
                        playerData.disableP2p(); // 不启动P2P、local_proxy
                        playerData.reportParams.setProxyType(ReportParams.ProxyType.ONLY_UNICOM);
                        controller.videoView.setP2pEnabled(false);
                        controller.videoView.setReportParams(playerData.reportParams);
                        controller.videoView.play(0, freeUrl, null, null, playerData.videoId);
                    }

                    // The detail log is written only on the non-DRM path, after play has been
                    // called.
                    LogWorkFlow.i("00", getClass().getName(),
                            LogMessageUtil.formatDetail(new String[]{"playVideo", "name:" + playerData.videoName + ","
                                    + "url:" + playerData.playUrl + ",proxyUrl:" + playerData.proxyUrl
                                    + ",freeUrl:" + playerData.freeUrl + ",videoId:" + playerData.videoId}));
                }
            } catch (Exception e) {
                // Any exception in the setup is printed and swallowed, and the work-flow
                // parameters below are still logged.
                e.printStackTrace();
            }

            // These values are read after the try, so they reflect playerData as it stands then,
            // including the Wi-Fi clearing above.
            HashMap<String, String> fixParam = new HashMap<String, String>();
            fixParam.put("vid", playerData.videoId);
            fixParam.put("url", playerData.playUrl);
            fixParam.put("proxyurl", playerData.proxyUrl);
            WorkFlowLogger.logParams(fixParam);
        }
    }

    /**
     * 异步切换Url
     */
    public void asyncPlayVideo() {
        // -1000 means no definition has been tracked yet, so the first switch seeds it from the
        // auth route's definition, which must exist in that case.
        if (playerData.currentDefinition == -1000) {
            playerData.currentDefinition = playerData.authRouter.definition;
        }
        int srcDefinition = playerData.currentDefinition;
        // Without a switch route, the target definition stays 0, and currentDefinition is set to 0
        // at the end.
        int dstDefinition = 0;
        if (playerData.switchRouter != null) {
            dstDefinition = playerData.switchRouter.definition;
        }

        LogWorkFlow.i("00", getClass().getName(), LogMessageUtil.formatStep(new String[]{"asyncPlayVideo", "url:" + playerData.switchProxyUrl + ",src:" + srcDefinition + ",dst:" + dstDefinition}));
        if (playerData.drmFlag == 1) {// 使用drm加密
            {
                playerData.disableP2p();

                if (DrmPlayHelper.drmSupported) {
                    if (DrmPlayHelper.drmInitialized) {
                        // On a switch, switchProxyUrl is passed both as the play URL and as the
                        // switch proxy URL, and the first-play freeUrl goes in the free-URL
                        // position.
                        DrmPlayHelper.DrmPlayTask task = new DrmPlayHelper.DrmPlayTask(controller, playerData.drmContentId, playerData.drmAuthToken,
                                playerData.drmSource, playerData.switchProxyUrl, playerData.freeUrl, playerData.switchProxyUrl,
                                playerData.switchFreeUrl, playerData.reportParams, controller.videoView,
                                playerData.videoId, playerData.videoName,
                                playerData.streamDefinition, playerData.videoInfo == null ?
                                "0" : playerData.videoInfo.fstlvlId, playerData.plid);
                        // true marks a definition switch, and the source and target definitions go
                        // with it so the task can report or apply the change.
                        task.setSwitching(true);
                        task.setSrcDefinition(srcDefinition);
                        task.setDstDefinition(dstDefinition);
                        task.execute(new Void[0]);
                    } else {
                        // dstDefinition is assigned more than once, so the runnable needs this
                        // final copy; srcDefinition is assigned once and can be captured directly.
                        final int targetDefinition = dstDefinition;
                        playerData.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This follows the same single 3000 ms retry as the first-play
                                // path, showing the DRM error if DRM is still not initialized.
                                if (DrmPlayHelper.drmInitialized) {
                                    DrmPlayHelper.DrmPlayTask task = new DrmPlayHelper.DrmPlayTask(controller,
                                            playerData.drmContentId, playerData.drmAuthToken,
                                            playerData.drmSource, playerData.switchProxyUrl, playerData.freeUrl,
                                            playerData.switchProxyUrl, playerData.switchFreeUrl, playerData.reportParams,
                                            controller.videoView,
                                            playerData.videoId, playerData.videoName,
                                            playerData.streamDefinition, playerData.videoInfo == null
                                            ? "0" : playerData.videoInfo.fstlvlId, playerData.plid);
                                    task.setSwitching(true);
                                    task.setSrcDefinition(srcDefinition);
                                    task.setDstDefinition(targetDefinition);
                                    task.execute(new Void[0]);
                                } else {
                                    controller.showError(PlayerResources.string.player_drm_error);
                                }
                            }
                        }, 3000L);
                    }
                } else {
                    controller.showError(PlayerResources.string.player_drm_error);
                }
            }
        } else {
            // Without a video view nothing is switched, but currentDefinition is still moved to
            // the target below.
            if (controller.videoView != null) {
                IVideoView.MediaSource mediaSource = new IVideoView.MediaSource();
                // The default is the plain switch URL with read type 0; a switch free URL replaces
                // it and keeps read type 0.
                String realUrl = playerData.switchUrl;
                int readType = 0;
                if (TextUtils.isEmpty(playerData.switchFreeUrl)) {
                    // As on the first-play path, a null or empty proxy URL fails this check.
                    if (!TextUtils.isEmpty(playerData.switchProxyUrl)
                            && !playerData.switchProxyUrl.equals(playerData.switchUrl)
                            && (playerData.switchP2pTask == null
                            || playerData.switchP2pTask.getStatus() == 0)) {
                        // This derives the read type with the same rule as proxyType on the
                        // first-play path, giving 1 or 2.
                        if (PlayTypeConfig.readType == 0) {
                            readType = PlayerUtil.p2p_type == 1 && controller.videoView.getDataSourceType() == 0 || PlayerUtil.p2p_type == 2 ?
                                    2 : 1;
                        } else {
                            switch (PlayTypeConfig.readType) {
                                case 2:
                                    readType = 2;
                                    break;
                                default:
                                    readType = 1;
                                    break;
                            }
                        }
                    }
                } else {
                    realUrl = playerData.switchFreeUrl;
                }
                // The media source always carries the switch P2P task and proxy URL, even when
                // realUrl is the free URL.
                mediaSource.setUrl(realUrl);
                mediaSource.setReadType(readType);
                mediaSource.setP2pTask(playerData.switchP2pTask);
                mediaSource.setProxyUrl(playerData.switchProxyUrl);
                controller.videoView.switchSource(mediaSource, 0, srcDefinition, dstDefinition);
            }
        }
        // The target becomes the current definition straight away, before any DRM task or delayed
        // retry finishes and even when the DRM error is shown, so the next switch starts from it.
        playerData.currentDefinition = dstDefinition;
    }

}
