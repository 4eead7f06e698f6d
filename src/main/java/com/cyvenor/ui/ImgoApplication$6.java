/*
 * Handles the mobile configuration response. On success it copies server switches from the
 * entity's data into static settings for the crash handlers, logging, capture, player, downloader,
 * image retry and channel config, writes some of them to preferences, and may start the Bonree
 * SDK. When the entity or its data is null, nothing changes. previewCache, given a cached entity,
 * can only disable the crash handler. onPostExecute runs the base handling first and then starts
 * the VIP download setup.
 */
package com.cyvenor.ui;

import android.text.TextUtils;

import com.rallerel.imgo.entity.MobileConfigEntity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.barrage.manager.RenderManager;
import com.rallerel.player.utils.PlayerConstants;
import com.cyvenor.crashhandler.CustomErrorReporter;
import com.cyvenor.crashhandler.MgtvCrashHandler;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.config.ImageRetryConfig;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.personalcenter.main.MePlayConfig;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicConfigMananger;
import com.cyvenor.ui.login.CaptureActivity;
import com.cyvenor.ui.videoclips.main.YouLiaoFragment;

import java.util.ArrayList;

class ImgoApplication$6 extends ImgoHttpCallBack<MobileConfigEntity> {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$6(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void success(MobileConfigEntity entity) {
        if (entity != null && entity.data != null) {
            // The custom reporter is enabled when no_bugly is "0", empty or null. Any other value,
            // such as "1", disables it.
            boolean enable = "0".equals(entity.data.no_bugly) || TextUtils.isEmpty(entity.data.no_bugly);
            CustomErrorReporter.getInstance().setEnableFromServer(enable);
            // The variable is reused, so the earlier value is discarded. The crash handler is
            // enabled when anr_xcrash is "1", or otherwise when alwaysOpenBugly returns true.
            enable = "1".equals(entity.data.anr_xcrash) || this.this$0.alwaysOpenBugly();
            MgtvCrashHandler.getInstance().setEnableFromServer(enable);
            MLog.setNeedLimit("1".equals(entity.data.log_limit));
            CaptureActivity.arsdkButtonEnabled = "1".equals(entity.data.ArsdkButton);
            // MgKid resources are refreshed only when the AR SDK button is switched on.
            if (CaptureActivity.arsdkButtonEnabled) {
                MgKidManager.getsInstance().updateMgKidRes();
            }
            CaptureActivity.captureWebEnabled = "1".equals(entity.data.capture_web);
            MobileConfig.unableRoot = entity.data.unableRoot;
            MobileConfig.feed_auto_play = entity.data.feed_auto_play;
            // seekImg and autoStop are numeric and count as on only when equal to 1, whereas
            // immersive_auto_play is a string that counts as on only when it is "1".
            boolean showSeekImage = entity.data.seekImg == 1;
            boolean showAutoStop = entity.data.autoStop == 1;
            boolean immersiveAutoPlay = "1".equals(entity.data.immersive_auto_play);
            // An empty or null topBarSwitch falls back to "1".
            MobileConfig.topBarSwitch = TextUtils.isEmpty(entity.data.topBarSwitch) ? "1" : entity.data.topBarSwitch;
            PlayerConstants.setIsShowAutoPlay(showAutoStop);
            PlayerConstants.setIsShowSeekImage(showSeekImage);
            PlayerConstants.setImmersiveAutoPlay(immersiveAutoPlay);
            PlayerConstants.setPlPlayType(entity.data.plPlayType);
            MePlayConfig.setPlPlayType(entity.data.plPlayType);
            MobileConfig.recommand_preview = entity.data.recommand_preview;
            MobileConfig.svPlayType = entity.data.svPlayType;
            MobileConfig.relative_ads = TextUtils.equals(entity.data.relative_ads, "1");
            PlayerConstants.setIsOpenQualityEnhance(entity.data.qualityEnhance == 1);
            // In debug builds on low-version devices, the server's filter_gradient is ignored and
            // the fixed list "4.4|5.1.1" is used instead.
            if (Constants.DEBUG_MODE && DeviceHelper.isLowVersion()) {
                RenderManager.getInstance().splitFilterOsVersion("4.4|5.1.1");
            } else {
                RenderManager.getInstance().splitFilterOsVersion(entity.data.filter_gradient);
            }
            DownloaderManager.parallelEnabled = entity.data.parallel_download_switch;
            DownloaderManager.maxTaskNum = entity.data.max_download_task_num;
            // The server's task count is capped. For example, 8 becomes 5, while values of 5 or
            // less, including zero or negatives, pass through unchanged.
            if (DownloaderManager.maxTaskNum > 5) {
                DownloaderManager.maxTaskNum = 5;
            }
            DownloaderManager.expressDownloadEnabled = entity.data.express_download_switch;
            DownloaderManager.expressTrialSecond = entity.data.express_download_trial_tm;
            // The active trial length is reset to the express trial length each time a config
            // arrives.
            DownloaderManager.activeTrialSecond = DownloaderManager.expressTrialSecond;
            // Writes happen after the cap, so the stored maximum task number is also at most 5.
            // The writes are asynchronous.
            PreferencesUtil.putIntAsync("pref_key_server_parallel_switch", DownloaderManager.parallelEnabled);
            PreferencesUtil.putIntAsync("pref_key_server_max_task_num", DownloaderManager.maxTaskNum);
            PreferencesUtil.putIntAsync("pref_key_server_express_download_switch", DownloaderManager.expressDownloadEnabled);
            PreferencesUtil.putIntAsync("pref_key_server_express_trial_second", DownloaderManager.expressTrialSecond);
            DownloaderManager.sDebugEnabled = "1".equals(entity.data.downloadFeedback);
            // picRetryHosts is a JSON string. If it parses to null, the image retry config is left
            // untouched.
            if (!TextUtils.isEmpty(entity.data.picRetryHosts)) {
                MobileConfigEntity.PicRetryHosts hosts = JsonUtil.fromJson(entity.data.picRetryHosts, MobileConfigEntity.PicRetryHosts.class);
                if (hosts != null) {
                    ImageRetryConfig config = new ImageRetryConfig();
                    config.picbackupHostTimeout = hosts.picbackupHostTimeout;
                    config.picmainHostTimeout = hosts.picmainHostTimeout;
                    config.picretryonoff = hosts.picretryonoff;
                    config.picretryInterval = hosts.picretryInterval;
                    // When retryHosts is null or empty, a config carrying only the timeouts,
                    // interval and switch is still applied, with retryHosts left unset.
                    if (!(hosts.retryHosts == null || hosts.retryHosts.isEmpty())) {
                        config.retryHosts = new ArrayList<>();
                        for (MobileConfigEntity.PicRetryHosts.Entry src : hosts.retryHosts) {
                            // Null entries are skipped. A null backup list leaves host.backup
                            // unset, and empty or null backup names are dropped, so ["b1", "",
                            // null] becomes ["b1"].
                            if (src != null) {
                                ImageRetryConfig.RetryHost host = new ImageRetryConfig.RetryHost();
                                host.host = src.host;
                                host.master = src.master;
                                if (src.backup != null) {
                                    host.backup = new ArrayList<>();
                                    for (String backup : src.backup) {
                                        if (!TextUtils.isEmpty(backup)) {
                                            host.backup.add(backup);
                                        }
                                    }
                                }
                                config.retryHosts.add(host);
                            }
                        }
                    }
                    ImageLoader.setRetryConfig(config);
                }
            }
            PreferencesUtil.putStringAsync("share_wx_video", entity.data.share_wx_video);
            PreferencesUtil.putStringAsync("share_qq_video", entity.data.share_qq_video);
            ChannelDynamicConfigMananger.setChannelConfig(entity.data.dc_channelConfig);
            ChannelDynamicConfigMananger.setAdConfig(entity.data.dc_adConfig);
            ChannelDynamicConfigMananger.setModuleCount(entity.data.dc_moduleCount);
            // BonreeButton is a separate JSON string. The SDK is started only when its status is
            // "1" and its url is non-empty.
            if (!TextUtils.isEmpty(entity.data.BonreeButton)) {
                MobileConfigEntity.BonreeButton bonreeButton = JsonUtil.fromJson(entity.data.BonreeButton, MobileConfigEntity.BonreeButton.class);
                if (bonreeButton != null && "1".equals(bonreeButton.status) && !TextUtils.isEmpty(bonreeButton.url)) {
                    this.this$0.initBonreeSDK(bonreeButton.url);
                }
            }
            // Tingyun initialisation is called with an empty string on every successful response,
            // whatever the server sent.
            this.this$0.initTingyunSDK("");
            YouLiaoFragment.svideoWelEnabled = TextUtils.equals(entity.data.svideoWel, "1");
            // A fullScreenStyle of 1 saves true, and any other value saves false.
            PlayerConstants.saveSelectionStyle(entity.data.fullScreenStyle == 1);
        }
    }

    /**
     * A cached config with unableRoot or no_bugly equal to 1 turns the crash handler off from the
     * next start.
     */
    @Override
    public void previewCache(MobileConfigEntity entity) {
        if (null != entity && null != entity.data) {
            // Any other values leave the crash handler as it is, because this method never turns
            // it on.
            if ("1".equals(entity.data.unableRoot) || "1".equals(entity.data.no_bugly)) {
                MgtvCrashHandler.getInstance().setEnableFromServer(false);
            }
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject rspObj, Object requestTag, Throwable e) {
        // The VIP download setup runs after the base handling, whether or not e is set.
        super.onPostExecute(rspObj, requestTag, e);
        DownloaderManager.getInstance().initVipDownload();
    }
}
