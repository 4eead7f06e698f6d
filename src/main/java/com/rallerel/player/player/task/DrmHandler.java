/*
 * Starts and switches DRM-protected playback along one of two paths, chosen on each call by
 * useDrmTask. The direct path opens a session from the shared DRM manager and hands it to the
 * player view. The task path builds a DrmTask.DRMTask and executes it. One lazily created instance
 * keeps the current session, an init flag and a first-error flag, so each direct start closes the
 * previous session before opening a new one. Session report callbacks feed sendDrmReport, which
 * builds a parameter map and sends it as a local broadcast.
 */
package com.rallerel.player.player.task;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmManager;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.drm.MgtvDrmManager;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.mpdt.data.NewCommonData;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.interfaces.IPlayerView;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.player.view.ImgoPlayerView;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.MgtvCrashHandler;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.HashMap;
import java.util.UUID;

public class DrmHandler {
    private static final String TAG = "DrmAdapter";

    /**
     * Storage directory passed to the DRM manager. It is deleted and chosen again from a private
     * app directory each time direct-mode init gets past its guard.
     */
    private String mFilePath;
    /**
     * Guards init against repeated calls. It is set before the manager reports back, then set
     * again by the init listener: true on success, false on error, so a later init call is not
     * skipped.
     */
    private boolean mIsInited = false;
    /**
     * Becomes true once a report with a non-empty error code other than "0" has been built. Each
     * direct start resets it, so only the first such report gets flowerror "1".
     */
    private boolean mIsErrorReport; // drm错误上报状态
    /**
     * The session currently handed to the player. Each direct start replaces it and closeDrm
     * releases it; changeSourceAsync keeps it.
     */
    private IDrmSession mDrmSession;

    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, so the
     * single instance is created lazily and only once.
     */
    private static final class DrmHandlerHolder {
        private static final DrmHandler S_DRM_HANDLER = new DrmHandler();
    }

    private DrmHandler() {
    }

    public static DrmHandler getInstance() {
        return DrmHandlerHolder.S_DRM_HANDLER;
    }

    /**
     * Returns at once on builds where BuildHelper.supportX86() is true, or once mIsInited is set.
     * Direct mode wipes any earlier storage directory, picks a directory by the overseas flag,
     * registers the init listener and starts the manager. Its second config flag is true only when
     * MobileConfig.unableRoot equals "0". Task mode calls DrmTask.init() instead.
     */
    public void init(Application application, boolean useDrmTask) {
        if (BuildHelper.supportX86() || mIsInited) {
            return;
        }
        // Set before the manager finishes, so a second call during initialisation returns early.
        // The listener below corrects the flag once the outcome is known.
        mIsInited = true;
        if (!useDrmTask) {
            // Clears storage left by an earlier init. This happens when a start call finds the
            // manager not initialised and resets mIsInited.
            if (!TextUtils.isEmpty(mFilePath)) {
                FileUtils.deleteDir(mFilePath);
            }
            if (AppBaseInfoUtil.isOverSea()) {
                mFilePath = BaseApplication.getContext().getDir("wasabioversea", Context.MODE_PRIVATE).getAbsolutePath();
            } else {
                mFilePath = BaseApplication.getContext().getDir("wasabi", Context.MODE_PRIVATE).getAbsolutePath();
            }
            // Keeps mIsInited in step with the manager's real outcome. On error the flag drops to
            // false, so the next init call is not skipped.
            MgtvDrmManager.getInstance().setOnInitListener(new IDrmManager.OnInitListener() {
                @Override
                public void onInitSuccess() {
                    mIsInited = true;
                }

                @Override
                public void onInitError(String type, String msg) {
                    mIsInited = false;
                }
            });
            MgtvDrmManager.getInstance().init(application, new IDrmManager.InitConfig(mFilePath, "0".equals(MobileConfig.unableRoot)));
        } else {
            DrmTask.init();
        }
    }

    /**
     * Direct mode re-inits the manager if needed, replaces the session, wires its listeners, tags
     * reportParams with the proxy type, starts the player with the session, and only then begins
     * provisioning. Task mode makes sure DrmTask init has been started, then runs a non-async
     * DRMTask only when DrmTask is both initialised and done. Otherwise it shows prepareToast as
     * an error.
     */
    public void startPlay(final PlayerLayer playerLayer, final String url, final String licenseUrl, final int drmFirm,
                          final String filePath,
                          final String proxyPath, final String videoUrl, final String hostUrl,
                          final ReportParams reportParams, final ImgoPlayerView playerView,
                          final String videoId, final String name, final int currentDefinition,
                          final String fstlvlid, final String clipId, final String prepareToast,
                          final Handler mainHandler, final Application application, final boolean useDrmTask) {
        if (!useDrmTask) {
            // The manager's own state decides whether to re-init, not mIsInited. The flag is
            // cleared so init does not return early.
            if (!MgtvDrmManager.getInstance().isInited()) {
                mIsInited = false;
                init(application, false);
            }
            // Resets first-error tracking, so the new session's first real error report is flagged
            // flowerror "1".
            mIsErrorReport = false;
            // Must come before genDrmSession, because mDrmSession is overwritten next and the old
            // session could not be closed afterwards.
            closeDrm();//关闭上一个IDrmSession
            final IDrmManager.SessionConfig drmConfig = new IDrmManager.SessionConfig(url, licenseUrl);
            mDrmSession = MgtvDrmManager.getInstance().genDrmSession(drmConfig);
            mDrmSession.addOnProvisionSuccessListener(new IDrmSession.OnProvisionSuccessListener() {

                @Override
                public void onSuccess(IDrmSession drmSession) {
                }
            });
            mDrmSession.addOnProvisionErrorListener(new IDrmSession.OnProvisionErrorListener() {

                @Override
                public void onError(IDrmSession iDrmSession, final int errorCode, final String msg) {
                    try {
                        if (mainHandler != null) {
                            mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (playerLayer != null) {
                                        playerLayer.showErrorView(
                                                11,
                                                msg, errorCode + "", null);
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        MgtvCrashHandler.getInstance().sendCustomError(e);
                    }
                }
            });
            // Every session report goes to sendDrmReport with the definition, ids and firm
            // captured from this call.
            mDrmSession.setOnReportListener(new IDrmSession.OnReportListener() {

                @Override
                public void onReport(String errorCode, String errorString, String lic) {
                    //数据上报
                    sendDrmReport(errorCode, errorString, lic, currentDefinition, videoId, clipId, fstlvlid,
                            drmFirm);
                }
            });
            // A non-empty proxyPath selects the proxy DRM type for both reportParams and the
            // analytics value; otherwise the no-proxy DRM type is used. Example: proxyPath ""
            // makes setX receive the ordinal of NOPROXY_DRM.
            if (reportParams != null) {
                //不为空代表用联通代理proxy, 否则代表源url
                if (!TextUtils.isEmpty(proxyPath)) {
                    reportParams.setProxyType(ReportParams.ProxyType.UNICOM_DRM);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.UNICOM_DRM.ordinal());
                } else {
                    reportParams.setProxyType(ReportParams.ProxyType.NOPROXY_DRM);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.NOPROXY_DRM.ordinal());
                }

            }
            if (playerView != null) {
                // Plays proxyPath when it is present, else filePath. The same test chose the proxy
                // type above, so the reported type matches the path played.
                String path = TextUtils.isEmpty(proxyPath) ? filePath : proxyPath;
                playerView.setReportParams(reportParams);
                if (playerLayer != null && playerLayer.mPlayerData != null) {
                    playerLayer.mPlayerData.startPlayerReport();
                }
                UmengAnalytics.P2P.reportLost();
                // The view receives the session before provisionAsync is called below, so the
                // session is already attached when provisioning starts.
                playerView.startPlayer(0, path, null, null, videoId, mDrmSession);
            }
            mDrmSession.provisionAsync();
            MLog.e("00", getClass().getName(), StringUtils.combineMsg(
                    "DRM_TYPE_DIRECT changeSourceAsync",
                    "name:" + name + ",url:" + filePath
                            + ",freeUrl:" + proxyPath + ",mVideoId:" + videoId));
        } else {
            // Starts DrmTask init only when it is neither done nor in progress. The mode passed
            // comes from NetPlayConfig.isDrmProxyEnable(), so when that is false the direct-mode
            // init branch runs instead.
            if (!DrmTask.isInit && !DrmTask.isIniting()) {
                mIsInited = false;
                init(application, NetPlayConfig.isDrmProxyEnable());
            }
            // Reads the flags after the init call above. If DrmTask is not both initialised and
            // done, no task runs and prepareToast is shown.
            if (DrmTask.isInit && DrmTask.isDone) {
                DrmTask.DRMTask drmTask = new DrmTask.DRMTask(playerLayer, url, licenseUrl, drmFirm,
                        filePath,
                        proxyPath, videoUrl, hostUrl, reportParams, playerView,
                        videoId, name, currentDefinition, fstlvlid, clipId);
                // false marks a fresh start; the source-switch methods pass true together with src
                // and dst.
                drmTask.setAsync(false);
                drmTask.execute();
            } else {
                playerLayer.showErrorView(prepareToast);
            }
        }
    }

    /**
     * Switches the source of a running player. Direct mode neither closes nor creates a session:
     * it only retags reportParams and calls changeSourceAsync on the view. Task mode runs an async
     * DRMTask carrying src and dst and, unlike startPlay, never triggers DrmTask init.
     */
    public void changeSourceAsync(final PlayerLayer playerLayer, final String url,
                                  final String licenseUrl, final int drmFirm, String filePath,
                                  String proxyPath, String videoUrl, String hostUrl,
                                  ReportParams reportParams, ImgoPlayerView playerView,
                                  String videoId, String name, int currentDefinition,
                                  String fstlvlid, String clipId, int src, int dst,
                                  String toast, final String prepareToast, boolean useDrmTask) {
        if (!useDrmTask) {
            // Here hostUrl, not proxyPath, decides the proxy type, which matches how the play path
            // is chosen below.
            if (reportParams != null) {
                //不为空代表用联通代理proxy, 否则代表源url
                if (!TextUtils.isEmpty(hostUrl)) {
                    reportParams.setProxyType(ReportParams.ProxyType.UNICOM_DRM);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.UNICOM_DRM.ordinal());
                } else {
                    reportParams.setProxyType(ReportParams.ProxyType.NOPROXY_DRM);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.NOPROXY_DRM.ordinal());
                }
            }
            if (playerView != null) {
                // Plays hostUrl when it is present; otherwise the value passed as toast is used as
                // the URL.
                String playPath = TextUtils.isEmpty(hostUrl) ? toast : hostUrl;
                playerView.setReportParams(reportParams);
                playerView.changeSourceAsync(
                        new IVideoView.MediaSource().setUrl(playPath).setReadType(0),
                        0, src, dst);
            }
            MLog.e("00", getClass().getName(), StringUtils.combineMsg(
                    "DRM_TYPE_DIRECT changeSourceAsync",
                    "name:" + name + ",url:" + filePath + ",freeUrl:" + proxyPath + ",asyncUrl:" + toast
                            + ",mVideoId:" + videoId));
        } else {
            if (DrmTask.isInit && DrmTask.isDone) {
                DrmTask.DRMTask drmTask = new DrmTask.DRMTask(playerLayer, url, licenseUrl, drmFirm,
                        filePath,
                        proxyPath, videoUrl, hostUrl, reportParams, playerView,
                        videoId, name, currentDefinition, fstlvlid, clipId);
                drmTask.setAsync(true);
                drmTask.setSrc(src);
                drmTask.setDst(dst);
                drmTask.execute();
            } else {
                playerLayer.showErrorView(prepareToast);
            }
        }
    }

    /**
     * Same flow as startPlay, but errors go to IPlayerView.loadErrorView and playback goes to the
     * ImgoPlayer. It skips the player-data report step that startPlay performs. When DrmTask is
     * not ready it shows toast with an empty code.
     */
    public void startPlay4ChatRoom(final IPlayerView playerView, final String drmUrl,
                                   final String licenseUrl, final int drmFirm,
                                   final String filePath,
                                   final String proxyPath, final String videoUrl, final String hostUrl,
                                   final ReportParams reportParams,
                                   final ImgoPlayer playerView1, final String videoId,
                                   final String name, final int currentDefinition,
                                   final String fstlvlid, final String clipId,
                                   final String toast,
                                   final Handler mainHandler, final Application application, final boolean useDrmTask) {
        if (!useDrmTask) {
            if (!MgtvDrmManager.getInstance().isInited()) {
                mIsInited = false;
                init(application, false);
            }
            mIsErrorReport = false;
            closeDrm();//关闭上一个IDrmSession
            final IDrmManager.SessionConfig drmConfig = new IDrmManager.SessionConfig(drmUrl, licenseUrl);
            mDrmSession = MgtvDrmManager.getInstance().genDrmSession(drmConfig);
            mDrmSession.addOnProvisionSuccessListener(new IDrmSession.OnProvisionSuccessListener() {

                @Override
                public void onSuccess(IDrmSession drmSession) {

                }
            });
            mDrmSession.addOnProvisionErrorListener(new IDrmSession.OnProvisionErrorListener() {

                @Override
                public void onError(IDrmSession iDrmSession, final int errorCode, final String msg) {
                    try {
                        if (mainHandler != null) {
                            mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (playerView != null) {
                                        playerView.loadErrorView(
                                                11,
                                                msg, errorCode + "");
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        MgtvCrashHandler.getInstance().sendCustomError(e);
                    }

                }
            });
            mDrmSession.setOnReportListener(new IDrmSession.OnReportListener() {

                @Override
                public void onReport(String errorCode, String errorString, String lic) {
                    //数据上报
                    sendDrmReport(errorCode, errorString, lic, currentDefinition, videoId, clipId, fstlvlid,
                            drmFirm);
                }
            });
            if (reportParams != null) {
                //不为空代表用联通代理proxy, 否则代表源url
                if (!TextUtils.isEmpty(proxyPath)) {
                    reportParams.setProxyType(ReportParams.ProxyType.UNICOM_DRM);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.UNICOM_DRM.ordinal());
                } else {
                    reportParams.setProxyType(ReportParams.ProxyType.NOPROXY_DRM);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.NOPROXY_DRM.ordinal());
                }

            }
            // Same path rule as startPlay: proxyPath first, else filePath.
            if (playerView1 != null) {
                String path = TextUtils.isEmpty(proxyPath) ? filePath : proxyPath;
                playerView1.setReportParams(reportParams);
                UmengAnalytics.P2P.reportLost();
                playerView1.startPlayer(0, path, null, null, videoId, mDrmSession);
            }
            mDrmSession.provisionAsync();
            MLog.e("00", getClass().getName(), StringUtils.combineMsg(
                    "DRM_TYPE_DIRECT changeSourceAsync",
                    "name:" + name + ",url:" + filePath
                            + ",freeUrl:" + proxyPath + ",mVideoId:" + videoId));
        } else {
            if (!DrmTask.isInit && !DrmTask.isIniting()) {
                mIsInited = false;
                init(application, NetPlayConfig.isDrmProxyEnable());
            }
            if (DrmTask.isInit && DrmTask.isDone) {
                DrmTask.DRMTask drmTask = new DrmTask.DRMTask(playerView, drmUrl, licenseUrl, drmFirm,
                        filePath,
                        proxyPath, videoUrl, hostUrl, reportParams, playerView1,
                        videoId, name, currentDefinition, fstlvlid, clipId);
                drmTask.setAsync(false);
                drmTask.execute();
            } else {
                playerView.loadErrorView(11, toast, "");
            }
        }
    }

    /**
     * Chat room counterpart of changeSourceAsync. ImgoPlayer takes the URL string directly rather
     * than a MediaSource. When DrmTask is not ready, the error view gets code 11 with prepareToast
     * and an empty code string.
     */
    public void changeSourceAsync4ChatRoom(final IPlayerView playerView, final String drmUrl,
                                           final String licenseUrl, final int drmFirm,
                                           String filePath,
                                           String proxyPath, String videoUrl, String hostUrl,
                                           ReportParams reportParams,
                                           ImgoPlayer playerView1, String videoId, String name, int currentDefinition, String fstlvlid, String clipId,
                                           int src, int dst, String toast, final String prepareToast, boolean useDrmTask) {
        if (!useDrmTask) {
            if (reportParams != null) {
                //不为空代表用联通代理proxy, 否则代表源url
                if (!TextUtils.isEmpty(hostUrl)) {
                    reportParams.setProxyType(ReportParams.ProxyType.UNICOM_DRM);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.UNICOM_DRM.ordinal());
                } else {
                    reportParams.setProxyType(ReportParams.ProxyType.NOPROXY_DRM);
                    UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.NOPROXY_DRM.ordinal());
                }
            }
            if (playerView1 != null) {
                String playPath = TextUtils.isEmpty(hostUrl) ? toast : hostUrl;
                playerView1.setReportParams(reportParams);
                playerView1.changeSourceAsync(playPath, 0, src, dst);
            }
            MLog.e("00", getClass().getName(), StringUtils.combineMsg(
                    "DRM_TYPE_DIRECT changeSourceAsync",
                    "name:" + name + ",url:" + filePath + ",freeUrl:" + proxyPath + ",asyncUrl:" + toast
                            + ",mVideoId:" + videoId));
        } else {
            if (DrmTask.isInit && DrmTask.isDone) {
                DrmTask.DRMTask drmTask = new DrmTask.DRMTask(playerView, drmUrl, licenseUrl, drmFirm,
                        filePath,
                        proxyPath, videoUrl, hostUrl, reportParams, playerView1,
                        videoId, name, currentDefinition, fstlvlid, clipId);
                drmTask.setAsync(true);
                drmTask.setSrc(src);
                drmTask.setDst(dst);
                drmTask.execute();
            } else {
                playerView.loadErrorView(11, prepareToast, "");
            }
        }
    }

    /**
     * Closes and drops the current session, and leaves the session untouched when none is open. It
     * always marks DrmTask as done, even in direct mode, so that flag does not hold back a later
     * task-mode start or switch.
     */
    public void closeDrm() {
        if (mDrmSession != null) {
            mDrmSession.close();
            mDrmSession = null;
        }
        DrmTask.isDone = true;
    }

    /**
     * Releases the shared DRM manager only and leaves mDrmSession and mIsInited unchanged. The
     * next direct start re-inits because it checks the manager's isInited() rather than mIsInited.
     */
    public void releaseDrm() {
        MgtvDrmManager.getInstance().release();
    }



    // DRM日志上报
    @WithTryCatchRuntime
    private void sendDrmReport(final String errorCode,
                               final String errorString, final String lic,
                               final int definition, final String videoId, final String clipId, final String fstlvlid, final int drmFirm) {
        // The event is sent in-process through LocalBroadcastManager under this action, with the
        // param map as the EVENT_DRM_PARAMS extra.
        Intent intent = new Intent("com.cyvenor.bigdata.action.DRM_EVENT");
        intent.putExtra("EVENT_DRM_PARAMS", getDrmParams(errorCode, errorString, lic, definition, videoId, clipId, fstlvlid, drmFirm));
        // Reset after the params are built, so this report's retry field carries the value from
        // before the reset and the next report reads 0.
        ReportParamsManager.getInstance().drmStatusReport = 0;
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * Builds the params of a drm report.
     */
    private HashMap getDrmParams(String errorCode,
                                 String errorString, String lic, int definition, String videoId, String clipId, String fstlvlid, int drmFirm) {
        // Starts from the common base request params when they are available and falls back to an
        // empty map. The DRM fields below are added on top and overwrite any base field with the
        // same key.
        RequestParams params = new NewCommonData().createBaseRequestParams();
        HashMap params1 = null;
        if (params != null && params.getParamsMap() != null) {
            params1 = params.getParamsMap();
        } else {
            params1 = new HashMap<>();
        }
        /** 发生时间 */

        params1.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));

        /** 用户设备的guid */
        params1.put("guid", AppBaseInfoUtil.getGUID());
        /** 用户设备的did */
        params1.put("did", AppBaseInfoUtil.getDeviceId());
        /** 设备的UUID */
        params1.put("uuid", AppBaseInfoUtil.getUUId());

        /** 会话id */
        params1.put("sid", PVSourceEvent.getSid());

        /** 是否为测试模式 */
        params1.put("isdebug", Constants.DEBUG_MODE ? "1" : "0");
        /** APP的版本含平板标识 */
        params1.put("aver", AppBaseInfoUtil.getVersionNameByTablet());
        params1.put("oaid", AppBaseInfoUtil.getOAID());

        /** 是否付费用户 */
        params1.put("uvip", String.valueOf(SessionManager.isUserVIP() ? 1 : 0));


        /** rdc参数  */
        params1.put("rdc", ReportParamsManager.getInstance().getRdc());
        /** rch参数  */
        params1.put("rch", ReportParamsManager.getInstance().getRch());
        /** 区域设置字符串 地区码 */
        params1.put("abroad", AreaConfig.getAreaCodeString());
        /** 产品渠道来源 */
        params1.put("src", AppBaseInfoUtil.getSrcForReport());
        /** P2P是否开启 */
        params1.put("p2p", Constants.YF_OPEN ? "1" : "0");
        params1.put("runsid", getRunSid());
        /** 网络状态 */
        params1.put("net", "" + NetworkUtil.getNetwork());
        /** 子渠道 */
        params1.put("ch", AppBaseInfoUtil.getChannel());

        /** 事件 */
        params1.put("act", "drm");
        /** 当前播放视频的clarity */
        params1.put("def", definition + "");
        params1.put("suuid", ReportParamsManager.getInstance().suuid);
        /** 当前播放视频的vid */
        params1.put("vid", videoId);
        /** 当前播放视频的clipId */
        params1.put("plid", clipId);
        /** drm 上报播放状态 */
        params1.put("retry", String.valueOf(ReportParamsManager.getInstance().drmStatusReport));
        // An empty error code is sent as "0"; cid below likewise defaults to "0" when fstlvlid is
        // empty.
        params1.put("ec", TextUtils.isEmpty(errorCode) ? "0" : errorCode);
        // Prefixes the error message with the DRM manager's version.
        params1.put("em", "nproxy_sdkVersion:" + MgtvDrmManager.getInstance().getVersion() + " " + errorString);
        params1.put("lic", lic);
        params1.put("cid", TextUtils.isEmpty(fstlvlid) ? "0" : fstlvlid);
        /** flowError 是否为第一条错误信息 */
        params1.put("flowerror", (TextUtils.isEmpty(errorCode) || errorCode.equals("0") || mIsErrorReport) ? "0" : "1");
        if (!TextUtils.isEmpty(errorCode) && !errorCode.equals("0") && !mIsErrorReport) {
            mIsErrorReport = true;
        }
        /** firm为drm服务商 */
        params1.put("firm", String.valueOf(drmFirm));
        /** 服务版本id */
        params1.put("bid", "2.1.20");

        return params1;
    }

    /**
     * Reuses the shared pvUuid and creates a random UUID only when it is empty. The new value is
     * stored back, so later reports share it.
     */
    private String getRunSid() {
        String sessionId = ReportParamsManager.getInstance().pvUuid;
        if (StringUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
            ReportParamsManager.getInstance().pvUuid = sessionId;
        }
        return sessionId;
    }

}
