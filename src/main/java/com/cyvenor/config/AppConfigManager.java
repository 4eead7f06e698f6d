/*
 * Fetches the app's remote configuration and applies it, through static fields, singletons and
 * preference writes, to the player, P2P, logging, statistics, web-bridge and download subsystems.
 * fetchConfigs is the entry point. It does nothing while a main request is in flight or the
 * network is down. Once the refresh interval has passed, it starts the main config request plus
 * the share, login-icon and, when needed, video-clip requests; within the interval it only
 * reinitialises P2P, and only when YF_OPEN is set. The main request tries the primary host, then
 * the backup host once, then a cached preview; the parsed result goes to applyConfigData and the
 * raw response text to configDownload. fetchPlayConfig is a separate public entry that loads
 * player settings into PlayerUtil and the global NetPlayConfig.
 */
package com.cyvenor.config;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.JsBridgeConfig;
import com.rallerel.imgo.h5.JsSecurityChecker;
import com.rallerel.imgo.h5.cache.WebResProvider;
import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.log.LogConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.net.DominUrl;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.config.NetPlayConfigHelper;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.mpdt.statistics.bigdata.VVEvent;
import com.rallerel.mpdt.statistics.p2p.P2PEvent;
import com.rallerel.mpdt.statistics.playerconfig.VideoPlayerConfigNew;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.player.p2p.P2pDetails;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.p2p.P2pPlayerManager;
import com.rallerel.player.player.task.DrmHandler;
import com.rallerel.player.touping.util.DLNAConfig;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.idleexcute.IdleExcuteAnnotation;
import com.cyvenor.apm.ApmReportListener;
import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.config.ApmConfig;
import com.cyvenor.crashhandler.MgtvCrashHandler;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.HuaweiLoginIconEntity;
import com.cyvenor.net.entity.ShareToQQVideoEntity;
import com.cyvenor.net.entity.ShareToWxVideoEntity;
import com.cyvenor.net.entity.VideoClipsConfigData;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.host.HostConfig;
import com.cyvenor.task.http.host.HostConfigManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 全局配置控制管理类
 */
public class AppConfigManager {

    /**
     * Log tag used when the play config request succeeds.
     */
    protected static final String TAG = AppConfigManager.class.getSimpleName();
    // 配置
    public static final String shareWxVideoKey = "share_wx_video";
    /**
     * Serves as both the request code sent to the shared config endpoint and the preference key
     * the returned value is stored under; shareQqVideoKey below works the same way.
     */
    public static final String shareQqVideoKey = "share_qq_video";
    /**
     * Preference key for the render_type value from the video-clip config response.
     */
    public static final String videoClipsRenderTypeKey = "video_clips_render_type";
    /**
     * Preference key for the network-library choice, which applyConfigData keeps at 1 or 2.
     */
    private static final String netlibPrefKey = "imgo_requester_netlib";
    /**
     * Set only inside applyConfigData, so it moves forward only when a config is actually applied.
     * It starts at 0, which makes the first fetchConfigs call always pass the interval check.
     */
    private static long lastConfigTime;
    /**
     * Starts at 0 and is replaced by the server interval converted to milliseconds. Until a config
     * has been applied, every fetchConfigs call refetches.
     */
    private static long configIntervalMs;
    /**
     * Set when the main request starts and cleared in that request's onPostExecute. While it is
     * set, fetchConfigs returns at once.
     */
    private static boolean requesting = false;
    /**
     * Reset to 0 at the start of each refresh cycle. onConfigFailed raises it to 1, so the backup
     * host gets exactly one attempt per cycle.
     */
    private static int hostIndex = 0;   // 配置请求使用的域名序号，0为主域名
    /**
     * Ensures the post-upgrade report of unfinished downloads runs at most once per process, after
     * the first configDownload.
     */
    private static boolean downloaderInitialized = false;   // 缓存SDK是否初始化
    /**
     * Keeps the frame-rate report listener from being added again each time applyConfigData runs.
     */
    private static boolean apmListenerAdded = false;   // 帧率上报监听是否已注册

    /**
     * 获取配置
     */
    public static void fetchConfigs() {
        // 开关关闭是不允许请求接口
        if (requesting || !NetworkUtil.isNetworkAvailable()) return;

        // Both values are wall-clock milliseconds. For example, with configIntervalMs at 300000
        // and the last apply 200000 ms ago, the call goes to the else branch and no request is
        // sent.
        long lastTime = lastConfigTime;
        long curTime = System.currentTimeMillis();

        if ((curTime - lastTime) >= configIntervalMs) {
            // Starting each cycle on the primary host means the previous cycle's switch to the
            // backup host does not carry over.
            hostIndex = 0;
            fetchMainConfig();
            fetchWxShareConfig();
            fetchQqShareConfig();
            getHuaweiIcon();
            // applyVideoClipsConfig writes this preference, so the clip config is fetched again
            // only while the stored domain list is empty. An empty domain list from the server
            // stores "" and triggers another fetch next cycle.
            if (TextUtils.isEmpty(PreferencesUtil.getString("video_clips_stream_domain", ""))) {
                fetchVideoClipsConfig();
            }
        } else {
            // P2P开关是打开时才打开sdk
            if (Constants.YF_OPEN) {
                // Within the interval, P2P is reinitialised from the current Constants flags.
                // Because of the check above, proxystatus here always comes from YF_OPEN being
                // true.
                P2pDetails p2pDetails = new P2pDetails();
                p2pDetails.proxystatus = P2pManager.booleanToInt(Constants.YF_OPEN);
                p2pDetails.status = P2pManager.booleanToInt(Constants.YF_P2P_OPEN);
                p2pDetails.uploadstatus = P2pManager.booleanToInt(Constants.YF_P2P_UPLOAD_OPEN);
                P2pManager.getInstance().init(ImgoApplication.getContext(), p2pDetails);
            }
        }
    }

    /**
     * Used on the failure paths of the main config request to switch off frame-rate reporting.
     */
    private static void disableApm() {
        FrameDetectReporter.getInstance().setEnable(false);
    }

    /**
     * 拉取全局配置，主域名失败时切换备用域名重试一次
     */
    private static void fetchMainConfig() {
        // Set before the request is built so that a concurrent fetchConfigs call is rejected while
        // this request, or its retry, is pending.
        requesting = true;
        TaskStarter taskStarter = new TaskStarter(ImgoApplication.getContext());

        // 设置参数
        PostData poseData = new PostData();
        poseData.osType = "android";
        poseData.versionCode = AppBaseInfoUtil.getVersionCode();
        poseData.device = AppBaseInfoUtil.getModel();
        poseData.osVersion = AppBaseInfoUtil.getOsVersion();
        poseData.userId = AppBaseInfoUtil.getUUId();
        poseData.ticket = AppBaseInfoUtil.getTicket();
        poseData.channel = AppBaseInfoUtil.getChannel();
        poseData.appVersion = AppBaseInfoUtil.getVersionName();
        poseData.did = AppBaseInfoUtil.getDeviceId();
        poseData.cpuinfo = AppBaseInfoUtil.getCpuType();
        poseData.imgoplayerVersion = ImgoPlayer.getVersion();
        poseData.chipMf = AppBaseInfoUtil.getChipMf();
        String args = JsonUtil.toJson(poseData);

        HttpParams params = new ImgoHttpParams().put("args", args, HttpParams.Type.BODY);
        String host;
        // Index 0 picks the primary host and any other value picks the backup. onConfigFailed
        // re-enters this method after raising hostIndex.
        if (hostIndex == 0) {
            host = "https://mobile.api.videoapp.example";
        } else {
            host = "https://mobile1.api.videoapp.example";
        }
        final String url = host + "/mobile/getConfig";

        List<String> signedKeys = new ArrayList<>();
        signedKeys.add("args");
        // Caching is enabled so previewCache can hand back a stored response. That stored response
        // is the last fallback in onConfigFailed.
        taskStarter.setCacheEnabled(true).startTask(url, params, new ImgoHttpCallBack<ConfigData>() {
            // Raw response text taken from the trace object. configDownload parses it again on its
            // own, separately from the typed ConfigData.
            String traceResponse;
            // Holds the preview result for this callback instance only. The backup-host retry
            // creates a new callback, so its fallback uses only what that attempt's own
            // previewCache stored.
            ConfigData cachedConfig;

            @Override
            public void success(ConfigData result) {
                onConfigSuccess(result);
            }

            @Override
            public void previewCache(ConfigData cache) {
                cachePreview(cache);
            }

            @Override
            public void failed(ConfigData error, int errorCode, int httpCode, @Nullable String errorMsg, @Nullable Throwable e) {
                onConfigFailed(error, errorCode, httpCode, errorMsg, e);
            }

            @Override
            public void onPostExecute(HttpResponseObject result, Object config, Throwable ex) {
                // This clears the requesting flag set in fetchMainConfig. It runs
                // after success or failure.
                requesting = false;
                // requesting is cleared before the superclass handling runs.
                super.onPostExecute(result, config, ex);
            }

            // Keeps both the parsed cache and its raw text, so a later fallback can configure the
            // downloader from the same cached response.
            public void cachePreview(ConfigData result) {
                this.cachedConfig = result;
                if (getTraceObject() != null) {
                    traceResponse = getTraceObject().getResponse();
                }
            }

            // The parsed config is applied first, and then the downloader gets the raw text
            // together with the current Wi-Fi state, which it uses as its auto-resume flag.
            private void applyAndDownload(ConfigData result) {
                applyConfigData(result);
                configDownload(traceResponse, NetworkUtil.isWifiActive());
            }

            // The host-retry block is stored in ApiCache under HostConfig's canonical name before
            // the rest of the config is applied.
            public void onConfigSuccess(ConfigData result) {
                if (result.n_netRetry != null) {
                    ApiCache.getInstance().put(HostConfig.class.getCanonicalName(), result.n_netRetry);
                }
                // Replaces any raw text saved by cachePreview, so the downloader is configured
                // from the live response rather than the preview.
                if (getTraceObject() != null) {
                    traceResponse = getTraceObject().getResponse();
                }
                applyAndDownload(result);
            }

            public void onConfigFailed(ConfigData result, int errorCode, int httpCode, @Nullable String errorMsg, @Nullable Throwable e) {
                // URL of the failed request taken from the trace, used only in the error reports
                // below.
                String bootstrap = null;
                if (getTraceObject() != null) {
                    bootstrap = getTraceObject().getUrl();
                }
                // An SSL handshake failure caused by an unverified peer or a certificate problem
                // disables APM, is logged and reported, and ends here with no host retry and no
                // cache fallback. Other handshake causes are reported and then follow the normal
                // retry path.
                if (e instanceof SSLHandshakeException) {
                    if (e.getCause() instanceof javax.net.ssl.SSLPeerUnverifiedException) {
                        disableApm();
                        LogUtil.e(MainActivity.class.getSimpleName(), "SSLPeerUnverifiedException e:", e);
                        UEECReportEvent.getInstance().reportRequestURlError(
                                "SSLPeerUnverifiedException:" + e.toString(),
                                bootstrap, String.valueOf(httpCode), String.valueOf(errorCode));
                        return;
                    }
                    if (e.getCause() instanceof java.security.cert.CertificateException) {
                        disableApm();
                        LogUtil.e(MainActivity.class.getSimpleName(), "CertificateException e:", e);
                        UEECReportEvent.getInstance().reportRequestURlError(
                                "CertificateException:" + e.toString(),
                                bootstrap, String.valueOf(httpCode), String.valueOf(errorCode));
                        return;
                    }
                    UEECReportEvent.getInstance().reportRequestURlError(
                            "SSLHandshakeException:" + e.toString(),
                            bootstrap, String.valueOf(httpCode), String.valueOf(errorCode));
                }

                // First failure (hostIndex 0) moves to index 1 and requests again from the backup
                // host. A second failure applies this attempt's cached preview if there is one;
                // with no cache, it only disables APM, and lastConfigTime stays unchanged so the
                // next fetchConfigs call tries again.
                if (hostIndex == 0) {
                    hostIndex++;
                    fetchMainConfig();
                } else if (cachedConfig != null) {
                    applyAndDownload(cachedConfig);
                } else {
                    disableApm();
                }
            }
        });

    }

    /**
     * 点播新配置拉取
     */
    public static void fetchPlayConfig() {
        // Unlike the main config, this request is not gated by requesting or by the refresh
        // interval, and caching is not enabled.
        TaskStarter taskStarter = new TaskStarter(ImgoApplication.getContext());
        //设置参数
        final String url = "https://mobile.api.videoapp.example/config/play";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("os", "android");
        params.put("sdk_version", Build.VERSION.SDK_INT + "");
        params.put("osVersion", AppBaseInfoUtil.getOsVersion());
        params.put("appVersion", AppBaseInfoUtil.getVersionName());
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("osType", "android");

        // Without a session user, userId is sent as an empty string.
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("userId", String.valueOf(userInfo.uid));
        } else {
            params.put("userId", "");
        }

        params.put("ticket", AppBaseInfoUtil.getTicket());
        params.put("channel", AppBaseInfoUtil.getChannel());

        params.put("terminal_code", 10);

        // Decoder and CPU values from NetPlayConfigHelper go with the request so the server can
        // pick settings for this device.
        params.put("mod", NetPlayConfigHelper.getMod());
        params.put("apiVersion", NetPlayConfigHelper.getApiVersion());
        params.put("cputy", NetPlayConfigHelper.getCputy());
        params.put("omxcn", NetPlayConfigHelper.getOmxcn());

        taskStarter.startTask(url, params, new ImgoHttpCallBack<VideoPlayerConfigNew>() {
            @Override
            public void success(VideoPlayerConfigNew videoPlayerConfigNew) {
                onPlayConfigSuccess(videoPlayerConfigNew);
            }

            @Override
            public void previewCache(VideoPlayerConfigNew cache) {
                cachePreview(cache);
            }

            @Override
            public void failed(@Nullable VideoPlayerConfigNew error, int errorCode, int httpCode, @Nullable String errorMsg, @Nullable Throwable e) {
                onPlayConfigFailed(error, errorCode, httpCode, errorMsg, e);
            }

            // Cached play config is ignored; settings change only on a live success.
            public void cachePreview(VideoPlayerConfigNew result) {

            }

            // The static PlayerUtil settings are applied first, then the global NetPlayConfig,
            // whose apply step also initialises DRM, and finally the DNS family setting for P2P
            // playback.
            public void onPlayConfigSuccess(VideoPlayerConfigNew result) {
                applyPlayerConfig(result);
                applyNetPlayConfig(result);
                P2pPlayerManager.sDnsPro = result.getDns_family_type();
                MLog.d("0", TAG, StringUtils.combineMsg("Request " + url + " Success"));
            }

            // Even when the request fails, DRM is still initialised using whatever NetPlayConfig
            // reports at that moment. Any throwable is sent to the crash handler as a custom error
            // instead of propagating.
            public void onPlayConfigFailed(@Nullable VideoPlayerConfigNew result, int errorCode, int httpCode, @Nullable String errorMsg, @Nullable Throwable e) {
                try {
                    DrmHandler.getInstance().init(ImgoApplication.getApplicationLike().getApplication(), NetPlayConfig.isDrmProxyEnable());
                } catch (Throwable t) {
                    MgtvCrashHandler.getInstance().sendCustomError(t);
                }
            }
        });
    }

    /**
     * Maps the server's render_type onto PlayerUtil's values: 1 becomes 2, and every other value
     * becomes 1. For example, 0 or 3 both give 1.
     */
    private static void applyPlayerConfig(VideoPlayerConfigNew result) {
        switch (result.getRender_type()) {
            case 1:
                PlayerUtil.setRenderType(2);
                break;
            default:
                PlayerUtil.setRenderType(1);
                break;
        }
        PlayerUtil.setAccurate_seek(result.getAccurate_seek());
        PlayerUtil.setOpen_timeout(result.getOpen_timeout());
        PlayerUtil.setRw_timeout(result.getRw_timeout());
        PlayerUtil.setAddrinfo_type(result.getAddrinfo_type());
        PlayerUtil.setAddrinfo_timeout(result.getAddrinfo_timeout());
        PlayerUtil.setBuffer_timeout(result.getBuffer_timeout());
        PlayerUtil.setTs_not_skip(result.getTs_not_skip());
        PlayerUtil.setLoad_retry_time(result.getLoad_retry_time());
        PlayerUtil.setDatasource_async(result.getDatasource_async());
        PlayerUtil.setWeak_net_speed(result.getWeak_net_speed());
        PlayerUtil.p2p_type = result.getMp_type();

        // Loop mode stays on when decodetype is 1 or less. For example, decodetype 2 turns it off,
        // while 0 or 1 keep it on.
        VideoPreviewManager.getInstance().setLoopMode(result.getDecodetype() > 1 ? false : true);
    }

    /**
     * Builds a fresh NetPlayConfig from the response and publishes it, then initialises DRM. A
     * null result changes nothing. A throwable is printed and swallowed; if it happens before the
     * publish call, the previous global config stays in place.
     */
    private static void applyNetPlayConfig(VideoPlayerConfigNew result) {
        if (result != null) {
            try {
                NetPlayConfig globalConfig = new NetPlayConfig();
                globalConfig.setAccurate_seek(result.getAccurate_seek());
                globalConfig.setAddrinfo_timeout(result.getAddrinfo_timeout());
                globalConfig.setAddrinfo_type(result.getAddrinfo_type());
                globalConfig.setBuffer_timeout(result.getBuffer_timeout());

                globalConfig.setDatasource_async(result.getDatasource_async());
                globalConfig.setDecodetype(result.getDecodetype());
                globalConfig.setDns_family_type(result.getDns_family_type());
                globalConfig.setHttp_multiple(result.getHttp_multiple());

                globalConfig.setHttp_persistent(result.getHttp_persistent());
                globalConfig.setIs_soft(result.getIs_soft());
                globalConfig.setLoad_retry_time(result.getLoad_retry_time());
                globalConfig.setM3u8_gzip(result.getM3u8_gzip());
                globalConfig.setMp_type(result.getMp_type());

                globalConfig.setOpen_timeout(result.getOpen_timeout());
                globalConfig.setRender_type(result.getRender_type());
                globalConfig.setRw_timeout(result.getRw_timeout());
                globalConfig.setTs_not_skip(result.getTs_not_skip());
                globalConfig.setWeak_net_speed(result.getWeak_net_speed());

                globalConfig.setPlayer_support(result.getPlayer_support());

                NetPlayConfig.setGlobalNetPlayConfig(globalConfig);
                DrmHandler.getInstance().init(ImgoApplication.getApplicationLike().getApplication(),
                        NetPlayConfig.isDrmProxyEnable());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * A null result returns before lastConfigTime is set, so the next fetchConfigs call fetches
     * again.
     */
    private static void applyConfigData(ConfigData result) {
        if (result == null) {
            return;
        }
        // Keeps the whole config object for ReportParamsManager.
        ReportParamsManager.getInstance().mBaseConfigData = result;
        // The config server sends no separate retry-policy block (getConfig carries only
        // n_netRetry): a request's retries are set per request on its TaskStarter, and the hosts
        // to retry on come from n_netRetry below.
        // 域名切换策略
        HostConfigManager.apply(result.n_netRetry);
        // 更新DLNA开关的配置
        if (result.dlna != null) {
            DLNAConfig.getInstance().setDLNAGlobal(result.dlna.status);
        }
        // Only 1 and 2 are stored as given; any other value, for example 0 or 3, is stored as 1.
        if (result.netlib == 1 || result.netlib == 2) {
            PreferencesUtil.putIntAsync(netlibPrefKey, result.netlib);
        } else {
            PreferencesUtil.putIntAsync(netlibPrefKey, 1);
        }

        // 是否检查支持实名认证
        if (result.userSign != null) {
            ImgoLoginDataProvider.setCheckAccountCertification(result.userSign.isCertification());
        } else {
            ImgoLoginDataProvider.setCheckAccountCertification(false);
        }
        lastConfigTime = System.currentTimeMillis();

        // 应用ConfigData中的'feedback'相关配置
        try {
            applyFeedbackConfig(result.feedback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // P2P starts only when proxystatus is 1. Otherwise an SDK-load event with fixed codes is
        // reported instead.
        boolean isStart = false;
        if (result.p2pDetails != null && result.p2pDetails.proxystatus == 1) {
            P2pManager.getInstance().init(ImgoApplication.getContext(), result.p2pDetails);
            isStart = true;
        }
        if (!isStart) {
            P2PEvent.createEvent(ImgoApplication.getContext())
                    .reportSDKLoad("300", "1.0.0.66");
        }

        // PCDN is set only when P2P details are present and YF_OPEN is on; enablePCDN must equal 1
        // to turn it on.
        if (result.p2pDetails != null && Constants.YF_OPEN) {
            ImgoP2pMgr.getInstance().setEnablePcdn(result.p2pDetails.enablePCDN == 1);
        }
        // 获取间隔
        configIntervalMs = result.interval * 1000;
        //更新代理的开关
        if (result.adProxy != null) {
            Constants.AD_PROXY_STATUS = result.adProxy.status;
        }
        // Switcher, URL and keyword are copied together from the same block, so a missing block
        // leaves all three as they were.
        if (result.netSniffer != null) {
            Constants.NET_SNIFFER_SWITCHER = result.netSniffer.switcher;
            DominUrl.NET_SNIFFER_URL = result.netSniffer.url;
            Constants.NET_SNIFFER_KEYWORD = result.netSniffer.keyword;
        }
        // vv统计配置
        if (result.statistics != null) {
            // Batch size and maximum record count are kept in Constants and also saved for offline
            // VV reporting.
            Constants.STATISTICS_BATCH = result.statistics.batch;
            Constants.STATISTICS_MAX_RECORD_COUNT = result.statistics.maxRecordCount;
            VVEvent.createEvent(ImgoApplication.getContext())
                    .saveOffLineVVConfig(Constants.STATISTICS_BATCH, Constants.STATISTICS_MAX_RECORD_COUNT);
        }
        // 帧率检测上报开关
        if (result.apm != null && result.apm.status == 1 && !AppBaseInfoUtil.isOverSea()) {
            FrameDetectReporter.getInstance().setEnable(true);
            if (result.apm.config != null) {
                ApmConfig apmConfig = FrameDetectReporter.getInstance().getApmConfig();
                if (apmConfig != null) {
                    apmConfig.setLagThreshold(result.apm.config.lag);
                }
            }
        } else {
            FrameDetectReporter.getInstance().setEnable(false);
        }

        // 帧率检测上报适配
        if (!apmListenerAdded) {
            apmListenerAdded = true;
            FrameDetectReporter.getInstance().addReportListener(new ApmReportListener() {
                @Override
                public void onReport(JsonArray jsonArray) {
                    // Each report starts from the standard click-event parameters, then adds the
                    // act and bid fields and the batch of frame data under "list".
                    RequestParams reqParams = new EventClickData().createRequestParams();
                    JsonObject params = new JsonObject();
                    for (Map.Entry<String, String> o : reqParams.getParamsMap().entrySet()) {
                        params.addProperty(o.getKey(), o.getValue());
                    }
                    params.addProperty("act", "apppmm");
                    params.addProperty("bid", "2.10.10");
                    params.add("list", jsonArray);
                    // The endpoint depends on the overseas flag at report time, not at
                    // registration time.
                    String url = !AppBaseInfoUtil.isOverSea() ?
                            "https://aphone.v1.videoapp.example/dispatcher.do"
                            : "https://hd-mobile-v1.log.videoapp.example/dispatcher.do";
                    StatisticsReport.getInstance().postByJson(url, params.toString(), null);
                }
            });
        }

        // 三方入口配置
        if (result.shield != null && result.shield.isLeagel()) {
            String strThird = new Gson().toJson(result.shield);
            if (!TextUtils.isEmpty(strThird)) {
                PreferencesUtil.putStringAsync("pref_key_third_scheme", strThird);
            }
        }

        // webp 开关
        if (result.webpConfig != null) {
            // The webp switch is held in Constants for the current run and saved to preferences as
            // well.
            Constants.WEBP_SWITCH = result.webpConfig.status;
            PreferencesUtil.putIntAsync("webp_switch", result.webpConfig.status);
        }

        // 应用ConfigData中的'share'相关配置
        if (result.share != null && result.share.isLeagel()) {
            String strShare = new Gson().toJson(result.share);
            if (!TextUtils.isEmpty(strShare)) {
                PreferencesUtil.putStringAsync("pref_key_share_config", strShare);
            }
        }

        // js bridge config
        JsSecurityChecker.setWhiteListHosts(result.jssdk);
        if (result.jssdk != null) {
            JsBridgeConfig.isNewJssdkEnable = result.jssdk.sdkv2 == 1;

            // js 离线包加速
            WebResProvider.isWebAcc = result.jssdk.webacc == 1;
            if (WebResProvider.isWebAcc) {
                List<String> urlList = new ArrayList<String>();
                urlList.add("https://zl.videoapp.example/article/3501.html?lastp=xsrj_h5channel&fpa=13550&fpid=60&isHideNavBar=1");
                new WebResProvider().tryLoadWebURLs(BaseApplication.getContext(), urlList);
            }
        }

        // The stored cache time never goes below 300. For example, 200 or a missing channel block
        // stores 300, while 600 stores 600.
        if (result.channel != null && result.channel.cacheTime > 300) {
            PreferencesUtil.putIntAsync("channel_cache_time", result.channel.cacheTime);
        }else{
            PreferencesUtil.putIntAsync("channel_cache_time", 300);
        }

        if (result.p2pDetails != null) {
            UmengAnalytics.P2P.Value.setB(result.p2pDetails.proxystatus);
        }
    }

    /**
     * A null config leaves logging as it was. A switcher of 1 turns logging on and sets retry,
     * file-size and interval limits; any other value turns it off.
     */
    private static void applyFeedbackConfig(FeedbackConfig config) {
        if (config != null) {
            if (config.switcher == 1) {
                ImgoLog.openImgoLog();
                LogConfig logConfig = new LogConfig();
                logConfig.feedbackRetryTimes = config.maxFeedbackRetryTimes;
                logConfig.maxLogFileSize = config.maxLogFileSize;
                logConfig.minFeedbackRetryInteval = config.minFeedbackRetryInteval;
                ImgoLog.setConfig(logConfig);
                ReportParamsManager.getInstance().netDiagoUpload = (config.netCheck);
            } else {
                ImgoLog.closeImgoLog();
            }
        }
    }



    /**
     * 用配置接口返回的原始数据配置缓存SDK
     */
    @IdleExcuteAnnotation
    private static void configDownload(String config, boolean isWifiActive) {
        // The SDK is initialised with the raw config the first time and given the new config after
        // that.
        LogUtil.i("DownloaderManager", "configDownload: " + config + " ,autoResume:" + isWifiActive);
        if (DownloaderManager.getInstance().isInitialized()) {
            DownloaderManager.getInstance().setConfig(config);
        } else {
            DownloaderManager.getInstance().initSDK(config);
        }

        // Runs only after the first config reaches the downloader in this process, so the upgrade
        // report can read the SDK's task count.
        if (!downloaderInitialized) {
            reportUncompletedDownloads();
            downloaderInitialized = true;
        }

        // The raw text is parsed again to read cdnModule. If hlsconfig is 1, the server's
        // videoDownloadType is used; if it is 0, type 0 is used; any other value, or a missing
        // module, gives type 1. For example, hlsconfig 2 gives 1.
        ConfigData configData = JsonUtil.fromJson(config, ConfigData.class);
        if (configData != null && configData.cdnModule != null
                && configData.cdnModule.hlsconfig == 1) {
            DownloaderManager.getInstance().changeMediaType(configData.cdnModule.videoDownloadType, isWifiActive);
        } else if (configData != null && configData.cdnModule != null
                && configData.cdnModule.hlsconfig == 0) {
            DownloaderManager.getInstance().changeMediaType(0, isWifiActive);
        } else {
            DownloaderManager.getInstance().changeMediaType(1, isWifiActive);
        }
    }

    /**
     * 汇报版本升级后未完成的下载任务数目到服务端
     */
    private static void reportUncompletedDownloads() {
        // Reports only on the first run of the current version and only when at least one download
        // is unfinished. It is sent without a callback, so the result is not checked.
        if (AppBaseInfoUtil.isFirstRunOfCurrentVersion()) {
            int count = DownloaderManager.getInstance().getUncompletedCount();
            if (count > 0) {
                String url = "http://dflow.log.tvportal.example/download.php";
                HttpParams params = new HttpParams();
                params.put("down_count", count);
                params.put("uid", AppBaseInfoUtil.getDeviceId());
                new TaskStarter(ImgoApplication.getContext()).setCacheEnabled(true).startTask(url, params, null);
            }
        }
    }

    /**
     * 获取视频剪辑配置
     */
    private static void fetchVideoClipsConfig() {
        // Caching is enabled, but cached results are ignored. With no failure handler, a failed
        // request leaves the stored domain empty, so fetchConfigs asks again next cycle.
        TaskStarter taskStarter = new TaskStarter(ImgoApplication.getContext());
        //设置参数
        final String url = "https://noah-st.api.videoapp.example/noah/v4/global/config";
        ImgoHttpParams params = new ImgoHttpParams();

        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // The token is sent only for a logged-in user.
        if (userInfo != null && userInfo.isLogined()) {
            params.put("token", userInfo.ticket);
        }
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("sdkInt", Build.VERSION.SDK_INT);

        taskStarter.setCacheEnabled(true).startTask(url, params, new ImgoHttpCallBack<VideoClipsConfigData>() {
            @Override
            public void success(VideoClipsConfigData videoClipsConfigData) {
                onConfigSuccess(videoClipsConfigData);
            }

            @Override
            public void previewCache(VideoClipsConfigData cache) {
                cachePreview(cache);
            }

            public void cachePreview(VideoClipsConfigData result) {

            }

            public void onConfigSuccess(VideoClipsConfigData result) {
                applyVideoClipsConfig(result);
            }
        });
    }

    /**
     * Each list is joined with a trailing comma after every entry. For example, ["a","b"] is
     * stored as "a,b,".
     */
    private static void applyVideoClipsConfig(VideoClipsConfigData result) {
        if (result != null && result.data != null) {
            List<String> shareList = result.data.shareList;
            StringBuilder shareConfigBuilder = new StringBuilder();
            for (String configPart : shareList) {
                shareConfigBuilder.append(configPart).append(",");
            }
            PreferencesUtil.putStringAsync("video_clips_share_config", shareConfigBuilder.toString());

            // If shareDestDomain is absent, the previously stored URL is kept.
            if (result.data.shareDestDomain != null)
                PreferencesUtil.putStringAsync("video_clips_share_dest_url", result.data.shareDestDomain);

            List<String> domainList = result.data.streamDomain;
            StringBuilder domainBuilder = new StringBuilder();
            for (String domain : domainList) {
                domainBuilder.append(domain).append(",");
            }
            // This is the preference fetchConfigs checks. A non-empty value here stops further
            // clip-config requests.
            PreferencesUtil.putStringAsync("video_clips_stream_domain", domainBuilder.toString());

            PreferencesUtil.putIntAsync(videoClipsRenderTypeKey, result.data.render_type);
        }
    }

    /**
     * Both the cached preview and the live success write the same preference, so the cached value
     * is applied first and then replaced by the live one.
     */
    private static void fetchWxShareConfig() {
        TaskStarter taskStarter = new TaskStarter(ImgoApplication.getContext());
        //设置参数
        final String url = "https://mobile.api.tvportal.example/mobile/config";
        HttpParams params = new ImgoHttpParams();
        params.put("code", shareWxVideoKey);

        taskStarter.setCacheEnabled(true).startTask(url, params, new ImgoHttpCallBack<ShareToWxVideoEntity>() {
            @Override
            public void success(ShareToWxVideoEntity shareToWxVideoEntity) {
                onConfigSuccess(shareToWxVideoEntity);
            }

            @Override
            public void previewCache(ShareToWxVideoEntity cache) {
                cachePreview(cache);
            }

            public void cachePreview(ShareToWxVideoEntity result) {
                applyWxShareConfig(result);
            }

            public void onConfigSuccess(ShareToWxVideoEntity result) {
                applyWxShareConfig(result);
            }
        });
    }

    /**
     * Same flow as the wx share request, using shareQqVideoKey as both the code and the preference
     * key.
     */
    private static void fetchQqShareConfig() {
        TaskStarter taskStarter = new TaskStarter(ImgoApplication.getContext());
        //设置参数
        final String url = "https://mobile.api.tvportal.example/mobile/config";
        HttpParams params = new ImgoHttpParams();
        params.put("code", shareQqVideoKey);

        taskStarter.setCacheEnabled(true).startTask(url, params, new ImgoHttpCallBack<ShareToQQVideoEntity>() {
            @Override
            public void success(ShareToQQVideoEntity shareToQQVideoEntity) {
                onConfigSuccess(shareToQQVideoEntity);
            }

            @Override
            public void previewCache(ShareToQQVideoEntity cache) {
                cachePreview(cache);
            }

            public void cachePreview(ShareToQQVideoEntity result) {
                applyQqShareConfig(result);
            }

            public void onConfigSuccess(ShareToQQVideoEntity result) {
                applyQqShareConfig(result);
            }
        });
    }

    private static void getHuaweiIcon() {
        // For any manufacturer other than the one checked here, the flag is set to false and no
        // request is made.
        if (!AppBaseInfoUtil.getMf().equalsIgnoreCase("huawei")) {
            PreferencesUtil.putBooleanAsync("huawei_login_icon", false);
            return;
        }

        TaskStarter taskStarter = new TaskStarter(ImgoApplication.getContext());
        final String url = "https://mobile.api.tvportal.example/mobile/config";
        HttpParams params = new ImgoHttpParams();
        params.put("code", "huawei_login_icon");
        taskStarter.setCacheEnabled(true).startTask(url, params, new ImgoHttpCallBack<HuaweiLoginIconEntity>() {
            @Override
            public void previewCache(HuaweiLoginIconEntity cache) {
                cachePreview(cache);
            }

            @Override
            public void success(HuaweiLoginIconEntity huaweiLoginIconEntity) {
                onConfigSuccess(huaweiLoginIconEntity);
            }

            @Override
            public void failed(@Nullable HuaweiLoginIconEntity error, int errorCode, int httpCode,
                               @Nullable String errorMsg, @Nullable Throwable e) {
                onConfigFailed(error, errorCode, httpCode, errorMsg, e);

            }

            public void cachePreview(HuaweiLoginIconEntity result) {
            }

            // The flag becomes true only when the returned field equals "1". A missing response, a
            // missing field or any other value stores false.
            public void onConfigSuccess(HuaweiLoginIconEntity result) {
                if (result != null && result.data != null && result.data.huawei_login_icon != null &&
                        result.data.huawei_login_icon.equals("1")) {
                    PreferencesUtil.putBooleanAsync("huawei_login_icon", true);
                } else {
                    PreferencesUtil.putBooleanAsync("huawei_login_icon", false);
                }
            }

            // After the superclass failure handling, the flag is set to false, so a failed request
            // hides the icon.
            public void onConfigFailed(@Nullable HuaweiLoginIconEntity result, int errorCode, int httpCode, @Nullable String errorMsg, @Nullable Throwable e) {
                super.failed(result, errorCode, httpCode, errorMsg, e);
                PreferencesUtil.putBooleanAsync("huawei_login_icon", false);

            }
        });
    }

    /**
     * A response without data leaves the previously stored value unchanged.
     */
    private static void applyWxShareConfig(ShareToWxVideoEntity result) {
        if (result != null && result.data != null) {
            PreferencesUtil.putStringAsync(shareWxVideoKey, result.data.share_wx_video);
        }
    }

    /**
     * A response without data leaves the stored value as it was.
     */
    private static void applyQqShareConfig(ShareToQQVideoEntity result) {
        if (result != null && result.data != null) {
            PreferencesUtil.putStringAsync(shareQqVideoKey, result.data.share_qq_video);
        }
    }
}
