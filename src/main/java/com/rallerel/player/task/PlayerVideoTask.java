/*
 * Starts playback of the video described by a shared PlayerData, and uses PlayerView for layer
 * refreshes and control state. start() runs playVideo, which pushes the selected router's format
 * details and the definition into the player, reports the URLs, fills the report parameters and
 * drops the alternate URLs on Wi-Fi. If a connection is present, playVideo then picks one of three
 * paths: a VideoUrlTask when playMode is 1, a proxied play with P2P switched by network
 * preferences when freeUrl is empty, or a play on freeUrl otherwise. playUrl plays a given URL
 * while moving from the current definition to the selected one through the same two mode paths,
 * then records the target definition as current.
 */
package com.rallerel.player.task;

import android.text.TextUtils;

import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowReporter;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetUtil;
import com.rallerel.imgo.util.PrefUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.barrage.BarrageConfig;
import com.rallerel.player.common.util.PlayPriorityFormatter;
import com.rallerel.player.dataview.PlayerData;
import com.rallerel.player.dataview.PlayerView;

import java.util.HashMap;

public class PlayerVideoTask {

    private static final String TAG = "PlayerVideoTask";

    private PlayerData playerData;

    private PlayerView playerView;

    /**
     * Both objects are held by reference and read or written on every call, so the task works on
     * whatever state they hold at the moment start() or playUrl() runs.
     */
    public PlayerVideoTask(PlayerData playerData, PlayerView playerView) {
        this.playerData = playerData;
        this.playerView = playerView;
    }

    public void start() {
        // start() adds nothing of its own; all setup and dispatch happen in playVideo.
        playVideo();
    }

    /**
     * @param videoUrl 播放的url
     */
    public void playUrl(String videoUrl) {
        Logger.info(TAG, "asyncPlayVideo In");
        // 未设置时取当前线路的清晰度
        if (playerData.currentDefinition == -1000) {
            // The -1000 marker is replaced only here, so selectedRouter must be set on the first
            // call; afterwards the marker is gone because the last step of this method overwrites
            // currentDefinition.
            playerData.currentDefinition = playerData.selectedRouter.definition;
        }
        int srcDef = playerData.currentDefinition;
        // The target definition falls back to 0 when nothing is selected. Example:
        // currentDefinition -1000, router definition 2 and selectedDef 3 give src 2 and dst 3, and
        // the call ends with currentDefinition 3, so the next switch starts from 3.
        int dstDef = playerData.selectedDef != null ? playerData.selectedDef.definition : 0;

        Logger.info(TAG, "asyncPlayVideo url:" + videoUrl + " src:" + srcDef + " dst:" + dstDef);
        LogWorkFlow.i("00", getClass().getName(), StringUtil.formatLog(new String[]{"asyncPlayVideo", "url:" + videoUrl + ",src:" + srcDef + ",dst:" + dstDef}));

        if (playerData.playMode == 1) {
            // In mode 1 any running P2P task is stopped first, so no P2P task stays up next to the
            // URL task.
            playerData.stopP2pTask();

            // The given videoUrl takes the place of the server URL that playVideo passes; fstlvlId
            // is sent as "0" when no videoInfo is loaded.
            PlayerUrlTasks.VideoUrlTask videoUrlTask = new PlayerUrlTasks.VideoUrlTask(playerView, playerData.callback, playerData.playParam, videoUrl, playerData.freeUrl, playerData.authParam, playerData.overrideUrl, playerData.reportParams, playerData.videoPlayer, playerData.videoId, playerData.videoName, playerData.definition, playerData.videoInfo == null ? "0" : playerData.videoInfo.fstlvlId, playerData.playId);
            // Auto-play is on here, while the first-play path in playVideo builds the same task
            // with auto-play off and no definition switch.
            videoUrlTask.setAutoPlay(true);
            videoUrlTask.setSrcDefinition(srcDef);
            videoUrlTask.setDstDefinition(dstDef);
            videoUrlTask.execute();
        } else {
            if (playerData.videoPlayer != null) {
                // A non-empty overrideUrl wins over the passed URL; with no player nothing plays
                // in this branch, yet the definition below is still updated.
                playerData.videoPlayer.playWithDefinition(!TextUtils.isEmpty(playerData.overrideUrl) ? playerData.overrideUrl : videoUrl, 0, srcDef, dstDef);
            }
        }
        playerData.currentDefinition = dstDef;
    }

    @VodFlowBeforeExcuteAnnotation(bid = "01", step = "20", isCompleteLog = false, isPublic = true)
    private void playVideo() {
        Logger.info(TAG, "playVideo");
        LogWorkFlow.i("00", getClass().getName(), StringUtil.formatLog(new String[]{"playVideo"}));
        // The whole method does nothing when no player is attached, so no report fields or layer
        // URLs are set either.
        if (playerData.videoPlayer != null) {
            PlayerAuthRouterEntity router = playerData.selectedRouter;
            if (router != null) {
                // Video format, file format and bit rate come from the selected router; without a
                // router the data-source info is set to null.
                MgtvMediaPlayer.DataSourceInfo info = new MgtvMediaPlayer.DataSourceInfo().setVideoFormat(router.videoFormat).setFileFormat(router.fileFormat).setBitRate(router.filebitrate);
                playerData.videoPlayer.setDataSourceInfo(info);
            } else {
                playerData.videoPlayer.setDataSourceInfo(null);
            }
            // Sends the video id, server URL and proxy URL to the workflow reporter before any
            // playback decision is made.
            HashMap<String, String> params = new HashMap<>();
            params.put("vid", playerData.videoId);
            params.put("url", playerData.serverUrl);
            params.put("proxyurl", playerData.videoUrl);
            WorkFlowReporter.report(params);
            playerData.layerManager.setPlayUrl(playerData.serverUrl);
            playerData.layerManager.setFreeUrl(playerData.freeUrl);
            // The pending loader is prepared only when preloading was requested.
            if (playerData.needPreload) {
                playerData.pendingLoader.prepare();
            }
            playerData.videoPlayer.setStreamKey(playerData.definition);

            // Copies ids, flags and URLs from PlayerData into the report parameters; boolean flags
            // are written as "1" or "0".
            if (playerData.reportParams != null) {
                if (playerData.authData != null) {
                    playerData.reportParams.setCid(playerData.authData.fstlvlId);
                    playerData.reportParams.setBsid(playerData.authData.seriesId);
                    playerData.reportParams.setIstry(playerData.tryFlag ? "1" : "0");
                }
                if (playerData.selectedRouter != null) {
                    // The CDN IP is extracted from realUrlEntity.info only when a router is
                    // selected and that text is non-empty.
                    if (playerData.realUrlEntity != null && !TextUtils.isEmpty(playerData.realUrlEntity.info)) {
                        playerData.reportParams.setCdnip(StringUtil.extractIp(playerData.realUrlEntity.info));
                    }
                }

                if (playerData.videoInfo != null) {
                    playerData.reportParams.setPay(String.valueOf(playerData.videoInfo.pay));
                }

                //添加视频播放的参数到上报统计
                playerData.reportParams.setAcp(playerData.acpFlag ? "1" : "0");
                playerData.reportParams.setRefmdid(playerData.refMdId);
                playerData.reportParams.setIstry(playerData.tryFlag ? "1" : "0");
                playerData.reportParams.setDatano(playerData.dataNo);
                playerData.reportParams.setAbt(playerData.abt);
                playerData.reportParams.setDef(String.valueOf(playerData.definition));
                playerData.reportParams.setBdid(playerData.bdId);
                // cpn is an empty string when no videoInfo is loaded.
                String cpn = playerData.videoInfo != null ? PlayPriorityFormatter.format(playerData.videoInfo.playPriority) : "";
                playerData.reportParams.setCpn(cpn);
                if (playerData.selectedRouter != null) {
                    // The reported URL is the router URL with svrIpParam appended by plain string
                    // concatenation.
                    playerData.reportParams.setUrl(playerData.selectedRouter.url + playerData.svrIpParam);
                }
            }
            // The second layer is refreshed only while a dialog layer is showing.
            if (playerView.isDialogLayerActive()) {
                playerView.refreshLayerTwo();
            }

            // Keeps videoUrl as the proxy URL; the Wi-Fi step below leaves it untouched.
            String proxyUrl = playerData.videoUrl;

            // On Wi-Fi the free, backup and unicomUrl values are dropped, so the freeUrl branch
            // further down can be reached only off Wi-Fi.
            if (NetUtil.isWifi()) {
                playerData.freeUrl = null;
                playerData.backupUrl = null;
                playerData.unicomUrl = null;
            }

            // Without a connection nothing is played and inProgress keeps its value.
            if (playerData.connectionChecker.isConnected()) {
                try {
                    String url = playerData.serverUrl;
                    String freeUrl = playerData.freeUrl;
                    String unicomUrl = playerData.unicomUrl;
                    // Controls are enabled only for a unicomUrl that is non-empty and not "0"; on
                    // Wi-Fi it was just set to null, so they end up disabled.
                    playerView.setControlsEnabled(!TextUtils.isEmpty(unicomUrl) && !TextUtils.equals(unicomUrl, "0"));
                    playerView.setSettingsTitle(unicomUrl);

                    if (playerData.adInfo != null) {
                        playerData.reportParams.setIsad(String.valueOf(playerData.adInfo.getIsAd()));
                        playerData.reportParams.setFpa(StringUtil.toText(playerData.adInfo.getFpaObject()));
                        playerData.reportParams.setFpn(playerData.adInfo.getFpn());
                        // cf falls back to 1 when the ad info has no cf object.
                        playerData.reportParams.setCf(String.valueOf(playerData.adInfo.getCfInfo() != null ? playerData.adInfo.getCfInfo().getCfValue() : 1));
                        playerData.reportParams.setFpid(playerData.adInfo.getFpid());
                        playerData.reportParams.setCaseType(playerData.adInfo.getCaseType());
                    }

                    playerData.reportParams.setPlid(playerData.playId);
                    playerData.reportParams.setRetryIndex(playerData.retryCount);
                    playerData.reportParams.setVid(playerData.videoId);

                    boolean switchState = BarrageConfig.getInstance().isSwitcherOn();
                    boolean sendState = BarrageConfig.getInstance().isSubmitOn();
                    playerData.reportParams.setSwitcher(switchState ? "1" : "0");
                    playerData.reportParams.setSubmit(sendState ? "1" : "0");

                    playerData.reportParams.setVideoSession(AppGlobal.getInstance().videoSession);

                    playerData.reportParams.setAp("0");

                    // inProgress is cleared before dispatch, whichever play path follows.
                    playerData.inProgress = false;

                    if (playerData.playMode == 1) {
                        playerData.stopP2pTask();

                        PlayerUrlTasks.VideoUrlTask videoUrlTask = new PlayerUrlTasks.VideoUrlTask(playerView, playerData.callback, playerData.playParam, url, freeUrl, playerData.authParam, playerData.overrideUrl, playerData.reportParams, playerData.videoPlayer, playerData.videoId, playerData.videoName, playerData.definition, playerData.videoInfo == null ? "0" : playerData.videoInfo.fstlvlId, playerData.playId);
                        // This task gets the server URL and the free URL, with auto-play off.
                        videoUrlTask.setAutoPlay(false);
                        videoUrlTask.execute();
                    } else {
                        if (TextUtils.isEmpty(freeUrl)) {
                            // P2P preferences default to on for Wi-Fi and off for mobile. Example:
                            // on mobile with the mobile preference unset, the condition is true
                            // and P2P is stopped; on a network that is neither Wi-Fi nor mobile,
                            // both tests fail and P2P is started.
                            if ((NetUtil.isWifi() && !PrefUtil.getBoolean("pref_key_vod_wifi_p2p", true)) ||
                                    (NetUtil.isMobile() && !PrefUtil.getBoolean("pref_key_vod_mobile_p2p", false))) {
                                playerData.stopP2pTask();
                            } else {
                                playerData.startP2pTask();
                            }

                            if (!StringUtil.isEmpty(playerData.mLocalPath) && playerData.mLocalPath.contains("127.0.0.1")) {
                                //本地播放
                                playerData.reportParams.setProxyType(ReportParams.ProxyType.LOCAL_PROXY);
                            } else if (url.equals(proxyUrl)) {
                                //不使用代理播放
                                playerData.reportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                            } else {
                                //仅p2p
                                playerData.reportParams.setProxyType(ReportParams.ProxyType.ONLY_P2P);
                            }
                            // Report parameters are handed to the player before the play call, in
                            // both branches.
                            playerData.videoPlayer.setReportParams(playerData.reportParams);
                            playerData.videoPlayer.playWithProxy(playerData.videoName, url, proxyUrl, playerData.videoId);
                        } else {
                            playerData.stopP2pTask();
                            //仅联通
                            playerData.reportParams.setProxyType(ReportParams.ProxyType.ONLY_UNICOM);
                            // setUnicomEnabled(false) is applied first, then freeUrl is passed as
                            // both the play URL and the proxy URL.
                            playerData.videoPlayer.setUnicomEnabled(false);
                            playerData.videoPlayer.setReportParams(playerData.reportParams);
                            playerData.videoPlayer.playWithUnicomProxy(playerData.videoName, freeUrl, freeUrl, playerData.videoId, true);
                        }
                        // These logs run only on the non-task path, after either play call.
                        LogWorkFlow.i("00", getClass().getName(), StringUtil.concatLog(new String[]{"playVideo", "name:" + playerData.videoName + ",url:" + playerData.serverUrl + ",proxyUrl:" + playerData.videoUrl + ",freeUrl:" + playerData.freeUrl + ",videoId:" + playerData.videoId}));
                        Logger.info(TAG, "playVideo name:" + playerData.videoName + ",url:" + playerData.serverUrl + ",proxyUrl:" + playerData.videoUrl + ",freeUrl:" + playerData.freeUrl + ",videoId:" + playerData.videoId);
                    }
                } catch (Exception e) {
                    // Any exception in the connected path is printed and swallowed, so start()
                    // returns normally.
                    e.printStackTrace();
                }
            }
        }
    }

}
