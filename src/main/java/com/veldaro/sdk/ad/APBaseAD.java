/*
 * Loads, tracks and shows one ad slot by asking several ad networks at once and keeping whichever
 * ones fill. load checks the shared config, starts every usable platform through the subclass hook
 * loadPlatform, and starts a timeout timer. Results come back through onPlatformLoaded and
 * onPlatformLoadFailed, which are matched against currentRequestId. The first fill ends the cycle
 * with a success callback. When every platform has failed, retryOrFail either posts a delayed
 * reload message to ReloadHandler or ends the cycle with a failure. show later picks one loaded
 * platform by weight through PlatformPicker and hands drawing to the subclass's doShow.
 */
package com.veldaro.sdk.ad;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;

import com.veldaro.sdk.ad.utils.AdConfig2;
import com.veldaro.sdk.ad.utils.AdNetworkSwitches;
import com.veldaro.sdk.ad.utils.PlatformInfo;
import com.veldaro.sdk.ad.utils.PlatformPicker;
import com.veldaro.sdk.ad.listener.AdListenerWrapper;
import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.veldaro.sdk.core.utils.MapUtils;
import com.veldaro.sdk.core.utils.ResponseCallback;
import com.veldaro.sdk.core.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the per-network loading, showing and lifecycle hooks. This class owns the load
 * cycle state, the retries, the timeout and the event reporting. One instance serves one slotID of
 * one ad type.
 */
public abstract class APBaseAD implements Serializable {

    /**
     * Used as the tag for every log line in this class.
     */
    private static final String logTag = "APBaseAD";
    /**
     * Platform events and slot events are both posted to this same report API id.
     */
    private static final String reportApiId = "api_1003";
    /**
     * The only message code ReloadHandler acts on; removing it cancels any pending reload.
     */
    private static final int reloadMsgWhat = 0;


    //广告错误返回信息
    public static final String noConfigFoundMsg = "no config found.";
    /**
     * Sent when the config says ads are off or mediation is disabled for this instance.
     */
    public static final String adDisabledMsg = "ad is disable.";
    /**
     * Sent when the config has no type registered for this slotID.
     */
    public static final String noSlotConfigMsg = "no config for this slotID.";
    /**
     * Sent when the slot's configured type differs from this instance's adType string.
     */
    public static final String typeMismatchMsg = "ad's type mismatch the slotID";
    /**
     * Sent when the slot has a type but no mediation map.
     */
    public static final String noMediationConfigMsg = "no ad mediation config for this slotID.";
    public static final String noFillMsg = "no fill.";
    public static final String paramsInvalidMsg = "parameters invalid.";
    public static final String loadTimeoutMsg = "load timeout.";
    public static final String renderFailedMsg = "render failed.";
    /**
     * The reason given when a platform fails its availability check or has no valid params; if all
     * platforms end this way, it also becomes the failure reason of the cycle.
     */
    public static final String noAvailablePlatformMsg = "no avaliable ad platform.";
    public static final String configInvalidMsg = "config invalid";
    public static final String loadPolicyDeniedMsg = "current ad load policy(config) do not allow this case.";
    public static final String loadLimitExceededMsg = "ad's load exceeds the limit or querying ad's limit failed.";
    public static final String nativeRawUnsupportedMsg = "do not support native raw type";


    /**
     * Static, so it is shared by every ad instance. It is keyed by ad type string. A non-empty
     * list here replaces the subclass's defaultPlatforms for that type.
     */
    public static final Map<String, List<String>> platformsByType = new HashMap<>();

    public String slotID;
    /**
     * Timeout for one load cycle, in seconds; startRequestTimer multiplies it by 1000.
     */
    protected int loadTimeout;
    private String adType;
    /**
     * Delay before a retry or delayed reload, in seconds; scheduling multiplies it by 1000.
     */
    private int reloadDelaySeconds;
    private Context context;
    public Activity activity;

    /**
     * Created in the constructor. It is registered only when an Activity was supplied, and
     * onDestroy unregisters it.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private String retryConfig;
    private String reloadConfig;
    private String mediationConfig;

    /**
     * Set to the wall-clock millis when a cycle dispatches its platforms. Platform results carry
     * the id they were started with, so later results from an older cycle can be told apart.
     */
    public long currentRequestId;
    /**
     * True from the start of load until success, failure or retry ends the cycle; load returns
     * early while it is set.
     */
    public boolean loading = false;
    /**
     * Set on the first fill of a cycle; it blocks further load calls until resetState clears it.
     */
    private boolean loaded = false;
    protected boolean impressionReported = false;
    private boolean mediationEnabled;
    /**
     * Load cycles left, as read by loadConfig. retryOrFail lowers it, and notifyLoadFailed forces
     * it to 0 until the config is read again.
     */
    private int retryCount;
    private CountDownTimer requestCountTimer;
    /**
     * Names still awaiting a result in the current cycle; the cycle ends when the last one is
     * removed.
     */
    private List<String> pendingPlatforms = new ArrayList<>();
    /**
     * Together with successReported, this makes sure each cycle delivers at most one outcome
     * callback; resetState clears both.
     */
    private boolean failureReported = false;
    private boolean successReported = false;
    /**
     * Platforms that filled. load does not clear this list, so entries from earlier cycles stay
     * until removeLoadedPlatform removes them.
     */
    public List<ADPlatform> loadedPlatforms = new ArrayList<>();
    /**
     * Set when the timer finishes with nothing loaded; nothing in this class clears it.
     */
    public boolean timedOut = false;
    /**
     * The platform cached by pickLoadedPlatform, so repeated show calls reuse the same pick.
     */
    private ADPlatform chosenPlatform;
    public AdListenerWrapper listener;       //广告监听器Wrapper类

    /**
     * Created with the default Handler constructor, so it binds to the looper of the thread that
     * builds the ad, and reloads run on that thread. onDestroy sets it to null, which stops all
     * later reload scheduling.
     */
    ReloadHandler reloadHandler = new ReloadHandler();
    /**
     * Wall-clock millis of the last success or failure callback.
     */
    protected long lastUpdateTime;

    protected boolean destroyed = false;

    @Keep
    private String chosedAdName;

    // 为 false 时，加载成功后不取消超时计时器
    protected boolean cancelTimerOnLoad = true;

    // 为 false 时，即使已回调失败，加载成功仍会回调
    public boolean allowLoadCallbacks = true;

    /**
     * When true, onPlatformLoaded and onPlatformLoadFailed do not count results whose requestId
     * differs from currentRequestId; disableIgnoreStale turns this off.
     */
    protected boolean ignoreStaleRequests = true;


    /**
     * With this flag off, a fill that arrives after a failure was reported still produces a
     * success callback, as onPlatformLoaded's condition allows.
     */
    private void disallowLoadCallbacks() {
        this.allowLoadCallbacks = false;
    }

    /**
     * Throws on a null context. loadConfig runs before the lifecycle callbacks are registered, so
     * the retry, delay, mediation and timeout values are set before any load.
     */
    public APBaseAD(Context context, String slotID, String adType, String retryConfig, String reloadConfig, String mediationConfig, AdListenerWrapper listener) {
        if (context == null) {
            throw new RuntimeException("context MUST NOT be null");
        }

        try {
            // The core layer gets the application context, not the one passed in; any error here
            // is printed and construction goes on.
            APCore.setContext(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.context = context;
        this.slotID = slotID;
        this.listener = listener;
        if (listener != null) {
            // Back reference so the wrapper can reach this ad.
            listener.ad = this;
        }
        // An Activity context is the only way activity gets set here, and without it no lifecycle
        // callbacks are registered.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.retryConfig = retryConfig;
        this.reloadConfig = reloadConfig;
        this.mediationConfig = mediationConfig;
        this.adType = adType;

        loadConfig();

        registerLifecycleCallbacks();
    }

    private void setActivity2(Activity activity) {
        this.activity = activity;
    }

    private void disableCancelOnLoad() {
        this.cancelTimerOnLoad = false;
    }

    public final void disableIgnoreStale() {
        this.ignoreStaleRequests = false;
    }

    private boolean isLoading() {
        return this.loading;
    }

    /**
     * Only resume, pause and destroy of the ad's own activity do anything. The comparison uses the
     * activity field at the time of the callback, so a later setActivity2 changes which activity
     * is tracked.
     */
    private void registerLifecycleCallbacks() {
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity == APBaseAD.this.activity) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity == APBaseAD.this.activity) {
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == APBaseAD.this.activity) {
                    APBaseAD.this.onResume2();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == APBaseAD.this.activity) {
                    APBaseAD.this.onPause2();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == APBaseAD.this.activity) {
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Teardown order: drop any pending reload so it cannot call load on a dead screen,
                // run the subclass hook, then onDestroy, which also unregisters this callback.
                if (activity == APBaseAD.this.activity) {
                    LogUtils.i(logTag, "the activity that the ad is relied on is destroyed, remove activity lifecycle callback and remove reload_msg from handler's message queue.");
                    APBaseAD.this.reloadHandler.removeMessages(reloadMsgWhat);
                    APBaseAD.this.onActivityDestroyed();
                    APBaseAD.this.onDestroy();
                }

            }
        };

        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }


    private void setSlotID(String slotID) {
        this.slotID = slotID;
    }

    /**
     * Each static AdConfig2 read is preceded by getInstance(context). resetState calls this again,
     * which restores retryCount after notifyLoadFailed zeroed it.
     */
    private void loadConfig() {
        AdConfig2.getInstance(context);
        this.retryCount = AdConfig2.getRetryCount(retryConfig);
        AdConfig2.getInstance(context);
        this.reloadDelaySeconds = AdConfig2.getReloadDelay(reloadConfig);
        AdConfig2.getInstance(context);
        this.mediationEnabled = AdConfig2.isEnabled(mediationConfig);
        AdConfig2.getInstance(context);
        this.loadTimeout = AdConfig2.getLoadTimeout();
    }

    private void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    protected abstract void loadPlatform(String name, ADParams adParams);

    private List<String> resolvePlatforms() {
        // A missing list and an empty list both fall back to defaultPlatforms.
        return platformsByType.get(adType) == null || platformsByType.get(adType).size() <= 0 ? defaultPlatforms() : platformsByType.get(adType);
    }

    protected abstract void onRefresh();

    protected abstract void onPrepare();

    protected void onRelease() {
    }

    protected abstract void onResume2();

    protected abstract void onPause2();

    protected abstract void onActivityDestroyed();

    public final void load() {

        // Cancels a scheduled reload, so an explicit load and a retry never both run.
        if (reloadHandler != null) {
            reloadHandler.removeMessages(reloadMsgWhat);
        }

        if (this.loading) {
            LogUtils.v(logTag, "already in loading,wait...");
            return;
        }
        if (this.loaded) {
            LogUtils.v(logTag, "already loaded...");
            return;
        }


        this.loading = true;
        // Only failureReported is cleared here; successReported stays set until resetState, which
        // still blocks a second outcome after a success.
        this.failureReported = false;

        // Checks run in order: config present, ads and mediation enabled, slot type known, type
        // matches, mediation map present. The first check that fails sends its specific message
        // through notifyLoadFailed.
        if (AdConfig2.getInstance(context).isNotEmpty()) {
            if (AdConfig2.isAdEnabled() && mediationEnabled) {
                String type = AdConfig2.getSlotType(slotID); //获取广告类型
                if (type != null) {
                    if (adType.equals(type)) {
                        Map<String, Object> mediation = AdConfig2.getMediationConfig(slotID);
                        if (mediation != null) {
                            LogUtils.v(logTag, "load ad, adMediation config is：" + mediation);
                            // The pending list is filled before any platform is started, so
                            // failures reported during the loop can already remove their names.
                            pendingPlatforms.clear();

                            pendingPlatforms.addAll(resolvePlatforms());

                            // Set before the loop because the immediate failures below use this id
                            // and must match it to be counted.
                            currentRequestId = System.currentTimeMillis();

                            for (String name : resolvePlatforms()) {
                                boolean platformAvaliable = isPlatformAvailable(name);
                                ADParams adParams = buildAdParams(name, AdConfig2.getPlatformConfig(), mediation);

                                LogUtils.v(logTag, "load ad, platform : " + name + ", adParams：" + adParams + "，platformAvaliable：" + platformAvaliable);
                                // A platform is started only if it passes the availability check
                                // and its params have a non-empty app id or placement id and a
                                // weight above 0.
                                if (platformAvaliable && adParams != null && adParams.isValid()) {
                                    loadPlatform(name, adParams);
                                    // The request event is reported after loadPlatform returns.
                                    reportEvent(name,adParams.slotId,ADEvent.AD_EVENT_REQUEST);
                                } else {
                                    // An unusable platform counts as an immediate failure of this
                                    // cycle, with weight 0. If every platform is unusable, the
                                    // pending list empties inside this loop and retryOrFail ends
                                    // the cycle, so no timer is started for it.
                                    onPlatformLoadFailed(new ADPlatform(0, name, null, currentRequestId, adParams), noAvailablePlatformMsg);
                                }
                            }

                            // The timer is started only after all platforms are dispatched,
                            // and only while the cycle has not ended in failure or retry.
                            // startRequestTimer does nothing if a timer already exists.
                            if (this.loading || this.loaded) {
                                startRequestTimer();
                            }

                        } else {
                            notifyLoadFailed(noMediationConfigMsg);
                        }
                    } else {
                        notifyLoadFailed(typeMismatchMsg);
                    }
                } else {
                    notifyLoadFailed(noSlotConfigMsg);
                }
            } else {
                notifyLoadFailed(adDisabledMsg);
            }
        } else {
            notifyLoadFailed(noConfigFoundMsg);
        }
    }

    protected abstract List<String> defaultPlatforms();

    private Activity getActivity() {
        return this.activity;
    }

    protected abstract void onLoad();

    /**
     * Native ads report nothing. Banner and video skip only the request event. Events from the
     * "veldaro" platform are never posted. Everything else is sent to the same report API as
     * slot events.
     */
    public final void reportEvent(String platform, String placementID, ADEvent event) {

        if (adType.equals(ADType.AD_TYPE_NATIVE.getValue())) {
            LogUtils.i(logTag, "ignore all native's ad events.");
        } else if (!adType.equals(ADType.AD_TYPE_BANNER.getValue()) && !adType.equals(ADType.AD_TYPE_VIDEO.getValue()) || event != ADEvent.AD_EVENT_REQUEST) {
            if (platform.equals("veldaro")) {
                LogUtils.i(logTag, "ignore all api ad's events");
            } else {
                LogUtils.i(logTag, "[reportEvent] adType: " +
                        adType + ", platform: " + platform + ", event: " +
                        event + ", placementID: " + placementID);
                // Posts slot, placement id, the event string, platform and ct, the current millis
                // as a decimal string. The callback only logs the outcome.
                CoreUtils.postRequest(APCore.getContext(), reportApiId, true,
                        CoreUtils.buildParamMap(new String[]{"slot", "placement_id", "event",
                                        "platform", "ct"},
                                new Object[]{getSlotID(), placementID, event.getValue(),
                                        platform, System.currentTimeMillis() + ""}),
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                logSuccess();
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                LogUtils.i(logTag, "[reportEvent] ad event report failed, " + errMsg);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                            }

                            private void logSuccess() {
                                LogUtils.i(logTag, "[reportEvent] ad event report success.");
                            }
                        });
            }
        } else {
            LogUtils.i(logTag, "ignore banner&video ad's request ad event.");
        }
    }

    /**
     * Reports slot-level events to the same API as platform events, sending only slot, event and
     * ct.
     */
    public final void reportSlotEvent(ADEventForSlot event) {
        LogUtils.i(logTag, "[reportSlotEvent] " + "adType: " +
                adType + ", event: " + event + ", slot: " + getSlotID());
        CoreUtils.postRequest(APCore.getContext(), reportApiId, true,
                CoreUtils.buildParamMap(new String[]{"slot", "event", "ct"},
                        new Object[]{getSlotID(), event.getValue(), System.currentTimeMillis() + ""}),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        logSuccess();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        LogUtils.i(logTag, "[reportSlotEvent] ad event report failed, " + errMsg);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    private void logSuccess() {
                        LogUtils.i(logTag, "[reportSlotEvent] ad event report success.");
                    }
                });
    }

    /**
     * Builds params from the slot's mediation map and platform config as they are at call time.
     * Any exception is swallowed and null is returned.
     */
    public final ADParams getAdParams(String name) {
        ADParams adParams = null;
        try {
            AdConfig2.getInstance(context);
            Map<String, Object> mediation = AdConfig2.getMediationConfig(slotID);
            adParams = buildAdParams(name, AdConfig2.getPlatformConfig(), mediation);
        } catch (Exception e) {

        }
        return adParams;
    }

    /**
     * Returns null for unknown names or when all three keys are blank. The placement id and weight
     * come from the slot's mediation map, and the app id comes from the platform-wide config.
     */
    private static ADParams buildAdParams(String platform, Map<String, Object> adConfig, Map<String, Object> mediation) {
        ADParams adParams = null;
        PlatformKeys platformKeys = getPlatformKeys(platform);
        if (platformKeys != null &&
                (platformKeys.idKey != null && !platformKeys.idKey.trim().equals("")
                        || platformKeys.placementKey != null && !platformKeys.placementKey.trim().equals("")
                        || platformKeys.weightKey != null && !platformKeys.weightKey.trim().equals(""))) {

            String slotID = MapUtils.getString(mediation, platformKeys.placementKey);
            int weight = MapUtils.getInt(mediation, platformKeys.weightKey);
            String appID = MapUtils.getString(adConfig, platformKeys.idKey);
            adParams = new ADParams(appID, slotID, weight);
        }
        return adParams;
    }

    /**
     * Names not listed here are treated as unavailable. "veldaro" is always available. Some
     * networks also need runtime permissions granted on the activity.
     */
    private boolean isPlatformAvailable(String name) {
        boolean platformAvaliable = true;
        switch (name) {
            case "xiaomi":
                platformAvaliable = AdNetworkSwitches.isXiaomiAvailable(activity);
                break;
            case "zk":
            case "zk_native":
                // For this network and the others checked this way, availability requires
                // checkPermissions to return an empty array for the listed permissions.
                platformAvaliable = AdNetworkSwitches.isZkAvailable() &&
                        AdNetworkSwitches.isAvailable(StringUtils.base64Decode("Y29tLnJxc2RrLmRleC5EZXhNYWlu"))
                        && CoreUtils.checkPermissions(activity, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).length == 0;
                break;
            case "tt_native":
            case "tt":
                platformAvaliable = AdNetworkSwitches.isToutiaoAvailable();
                break;
            case "gdt":
            case "gdt_native":
                platformAvaliable = AdNetworkSwitches.isGdtAvailable()
                        && CoreUtils.checkPermissions(activity, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION).length == 0;
                break;
            case "inmobi":
            case "inmobi_native":
                platformAvaliable = AdNetworkSwitches.isInmobiAvailable();
                break;
            case "veldaro":
                platformAvaliable = true;
                break;
            case "tt_video_interstitial":
                platformAvaliable = AdNetworkSwitches.isToutiaoAvailable();
                break;
            case "vungle":
                platformAvaliable = AdNetworkSwitches.isVungleAvailable();
                break;
            case "unity":
                platformAvaliable = AdNetworkSwitches.isUnityAvailable();
                break;
            case "tcash":
                platformAvaliable = AdNetworkSwitches.isTcashAvailable();
                break;
            case "vivo":
            case "vivo_native":
                platformAvaliable = AdNetworkSwitches.isVivoAvailable() && AdNetworkSwitches.hasPermissions(activity,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case "oppo":
                platformAvaliable = AdNetworkSwitches.isOppoAvailable() && AdNetworkSwitches.hasPermissions(activity,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case "meizu":
                platformAvaliable = AdNetworkSwitches.isMeizuAvailable() && AdNetworkSwitches.hasPermissions(activity,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case "admob":
                platformAvaliable = AdNetworkSwitches.isAdmobAvailable();
                break;
            case "4399":
                platformAvaliable = AdNetworkSwitches.is4399Available();
                break;
            case "baidu":
                platformAvaliable = AdNetworkSwitches.isBaiduAvailable();
                break;
            default:
                platformAvaliable = false;
                break;
        }
        return platformAvaliable;
    }

    /**
     * Maps a platform name to its config keys. "veldaro" has no app id key. "zk" has no entry,
     * so it yields no params and fails as unavailable.
     */
    private static PlatformKeys getPlatformKeys(String platform) {
        // Banner and native variants of a network share one id key, such as gdt_id, but use
        // separate placement and weight keys. Names not matched here leave platformKeys null.
        PlatformKeys platformKeys = null;
        switch (platform) {
            case "veldaro":
                platformKeys = PlatformKeys.create(null, "native_placementid", "native_weight");
                break;
            case "gdt":
                platformKeys = PlatformKeys.create("gdt_id", "gdt_placementid", "gdt_weight");
                break;
            case "gdt_native":
                platformKeys = PlatformKeys.create("gdt_id", "gdt_native_placementid", "gdt_native_weight");
                break;
            case "inmobi":
                platformKeys = PlatformKeys.create("inmobi_id", "inmobi_placementid", "inmobi_weight");
                break;
            case "inmobi_native":
                platformKeys = PlatformKeys.create("inmobi_id", "inmobi_native_placementid", "inmobi_native_weight");
                break;
            case "tt":
                platformKeys = PlatformKeys.create("toutiao_id", "toutiao_placementid", "toutiao_weight");
                break;
            case "tt_native":
                platformKeys = PlatformKeys.create("toutiao_id", "toutiao_native_placementid", "toutiao_native_weight");
                break;
            case "tt_video_interstitial":
                platformKeys = PlatformKeys.create("toutiao_id", "toutiao_video_placementid", "toutiao_video_weight");
                break;
            case "zk_native":
                platformKeys = PlatformKeys.create("zk_id", "zk_native_placementid", "zk_native_weight");
                break;
            case "unity":
                platformKeys = PlatformKeys.create("unity_id", "unity_placementid", "unity_weight");
                break;
            case "xiaomi":
                platformKeys = PlatformKeys.create("xiaomi_id", "xiaomi_placementid", "xiaomi_weight");
                break;
            case "vivo":
                platformKeys = PlatformKeys.create("vivo_id", "vivo_placementid", "vivo_weight");
                break;
            case "vivo_native":
                platformKeys = PlatformKeys.create("vivo_id", "vivo_native_placementid", "vivo_native_weight");
                break;
            case "oppo":
                platformKeys = PlatformKeys.create("oppo_id", "oppo_placementid", "oppo_weight");
                break;
            case "meizu":
                platformKeys = PlatformKeys.create("mz_id", "mz_placementid", "mz_weight");
                break;
            case "vungle":
                platformKeys = PlatformKeys.create("vungle_id", "vungle_placementid", "vungle_weight");
                break;
            case "tcash":
                platformKeys = PlatformKeys.create("tcash_id", "tcash_placementid", "tcash_weight");
                break;
            case "admob":
                platformKeys = PlatformKeys.create("admob_id", "admob_placementid", "admob_weight");
                break;
            case "4399":
                platformKeys = PlatformKeys.create("4399_id", "4399_placementid", "4399_weight");
                break;
            case "baidu":
                platformKeys = PlatformKeys.create("baidu_id", "baidu_placementid", "baidu_weight");
                break;
        }
        return platformKeys;
    }

    /**
     * Creates and starts the timer only if none is held. cancelRequestTimer releases it, and the
     * timer field is not cleared when the timer finishes.
     */
    private void startRequestTimer() {
        if (this.requestCountTimer == null) {
            LogUtils.v(logTag, "showWall ad request count timer...");
            // Fires once after loadTimeout seconds; the 1-second ticks do nothing. Example:
            // loadTimeout 5 gives a 5000 ms countdown.
            this.requestCountTimer = new CountDownTimer(this.loadTimeout * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    LogUtils.i(logTag, "doStuffAfterTimeoutTriggered...");

                    // The subclass hook always runs on timeout. A failure is reported only when
                    // nothing has loaded, so with cancelTimerOnLoad off a filled ad just gets the
                    // hook.
                    APBaseAD.this.onLoadTimeout();

                    if (APBaseAD.this.loadedPlatforms == null || APBaseAD.this.loadedPlatforms.size() == 0) {
                        APBaseAD.this.notifyLoadFailed(loadTimeoutMsg);
                        APBaseAD.this.timedOut = true;
                    }
                }


            };
            this.requestCountTimer.start();
        }

    }

    /**
     * Subclass hook called when the load timer finishes, before the check for loaded platforms.
     */
    protected void onLoadTimeout() {
    }

    public String getSlotID() {
        return slotID;
    }

    private AdListenerWrapper getListener() {
        return listener;
    }

    /**
     * After this call, destroyed blocks show, and the nulled handler stops retries and reloads.
     * Exceptions during teardown are swallowed.
     */
    public void onDestroy() {
        destroyed = true;
        cancelRequestTimer();
        try {
            if (reloadHandler != null) {
                reloadHandler.removeMessages(reloadMsgWhat);
                reloadHandler = null;
            }

            if (activity != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        } catch (Exception e) {
        }

    }

    public void show() {
        // Needs both the loaded flag and a pickable platform. The impression is reported at most
        // once per instance because resetState does not clear impressionReported.
        if (!loaded || pickLoadedPlatform() == null) {
            LogUtils.v(logTag, "ad is not ready, please wait...");
        } else {

            if (!destroyed) {
                doShow();

                if (!impressionReported) {    //Impression只报一次
                    reportSlotEvent(ADEventForSlot.AD_EVENT_IMPRESSION);
                }

                impressionReported = true;
            }
        }
    }

    protected abstract void doShow();

    private long getCurrentRequestId() {
        return currentRequestId;
    }

    private boolean isImpressionReported() {
        return impressionReported;
    }

    private long getLastUpdateTime() {
        return lastUpdateTime;
    }

    private void cancelRequestTimer() {
        LogUtils.v(logTag, "cancel ad request count timer..");
        if (this.requestCountTimer != null) {
            try {
                this.requestCountTimer.cancel();
                this.requestCountTimer = null;
            } catch (Exception e) {
            }

        }

    }

    private boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Does nothing once a success or failure was already reported in this cycle. It stops the
     * timer and clears loading. Setting retryCount to 0 makes isRetriesExhausted true until
     * loadConfig runs again.
     */
    public final void notifyLoadFailed(String reason) {
        if (!failureReported && !successReported) {
            lastUpdateTime = System.currentTimeMillis();
            failureReported = true;
            cancelRequestTimer();
            this.loading = false;
            this.retryCount = 0;
            if (this.listener != null) {
                this.listener.onLoadFailed(this, this.slotID, reason);
            }
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    public final void onPlatformLoadFailed(ADPlatform pendingPlatform, String reason) {
        // A result from an older cycle is only logged when stale filtering is on.
        if (pendingPlatform.requestId != this.currentRequestId && this.ignoreStaleRequests) {
            LogUtils.v(logTag, "ad platform: " +
                    pendingPlatform.name + " load failed, but not match requestID, might be an ongoing load after timeout triggered");
        } else {
            LogUtils.v(logTag, "ad platform: " + pendingPlatform.name + " load failed：" + reason);

            // List.remove drops the first matching name and returns false if the name is not
            // pending, so a second failure for the same name does not end the cycle again.
            boolean removed = this.pendingPlatforms.remove(pendingPlatform.name);

            if (removed && this.pendingPlatforms.size() == 0) {
                retryOrFail(reason);
            }
        }

    }

    /**
     * Platform results must carry adParams, because the fill event reads adParams.slotId before
     * anything else.
     */
    public final void onPlatformLoaded(ADPlatform loadedADPlatform) {

        // The fill is reported even for stale results, before the request id check.
        reportEvent(loadedADPlatform.name, loadedADPlatform.adParams.slotId, ADEvent.AD_EVENT_FILL);

        if (loadedADPlatform.requestId != this.currentRequestId && this.ignoreStaleRequests) {
            LogUtils.v(logTag, "ad platform: " +
                    loadedADPlatform.name + " load success, but not match requestID, might be an ongoing load after timeout triggered");
            // Stale fills are still kept, so a late ad can be shown later even though no success
            // callback is sent for it.
            this.loadedPlatforms.add(loadedADPlatform);
        } else {
            LogUtils.v(logTag, "ad platform: " + loadedADPlatform.name + " load success");

            this.loadedPlatforms.add(loadedADPlatform);

            // The first fill of a cycle wins. After a failure it still counts only when
            // allowLoadCallbacks is false, for example after a timeout once disallowLoadCallbacks
            // was called.
            if (!this.successReported && (!this.failureReported || !this.allowLoadCallbacks)) {
                this.successReported = true;
                if (this.cancelTimerOnLoad) {
                    cancelRequestTimer();
                }
                this.loading = false;
                this.loaded = true;
                LogUtils.v(logTag, "ad load success, loaded platform now is：" + this.loadedPlatforms);
                if (this.listener != null) {
                    // Listeners are called in a fixed order: internal, ad, status, then event
                    // callback; each one is skipped if null.
                    AdListenerWrapper listener = this.listener;
                    String slotID = getSlotID();
                    if (listener.internalListener != null) {
                        listener.internalListener.onLoadSuccess(this, slotID);
                    }
                    if (listener.adListener != null) {
                        listener.adListener.success(this, slotID);
                    }
                    if (listener.statusListener != null) {
                        listener.statusListener.onLoadSuccess(this, slotID);
                    }
                    if (listener.eventCallback != null) {
                        listener.eventCallback.onLoadSuccess();
                    }
                }
                lastUpdateTime = System.currentTimeMillis();
                reportSlotEvent(ADEventForSlot.AD_EVENT_FILL);
            }
        }

    }

    /**
     * Calls listener directly, so a listener must have been supplied.
     */
    public void notifyShown() {
        this.listener.onShown(this, this.getSlotID());
    }

    /**
     * Reports the platform click and the slot click before notifying the listeners; like
     * notifyShown, it needs a non-null listener.
     */
    public void onPlatformClicked(ADPlatform clickedADPlatform) {
        reportEvent(clickedADPlatform.name, clickedADPlatform.adParams.slotId, ADEvent.AD_EVENT_CLICK);
        reportSlotEvent(ADEventForSlot.AD_EVENT_CLICK);
        AdListenerWrapper listener = this.listener;
        String slotID = getSlotID();
        if (listener.internalListener != null) {
            listener.internalListener.onClick(this, slotID);
        }
        if (listener.clickListener != null) {
            listener.clickListener.onClick(this, slotID);
        }
        if (listener.adListener != null) {
            listener.adListener.click(this, slotID);
        }
        if (listener.statusListener != null) {
            listener.statusListener.onClick(this, slotID);
        }
        if (listener.eventCallback != null) {
            listener.eventCallback.onClick();
        }
    }

    /**
     * Only the event callback and the ad listener are told about show failures.
     */
    public final void notifyShowFailed(String reason) {
        AdListenerWrapper listener = this.listener;
        String slotID = getSlotID();
        if (listener.eventCallback != null) {
            listener.eventCallback.onShowFailed(reason);
        }
        if (listener.adListener != null) {
            listener.adListener.showFailed(this, slotID, reason);
        }
    }

    /**
     * The first call picks a platform name by weight and caches the first loaded platform with
     * that name. Later calls return the cached one until removeLoadedPlatform clears it. Returns
     * null when nothing is loaded or no entry matches the picked name.
     */
    public final ADPlatform pickLoadedPlatform() {
        if (this.chosenPlatform != null) {
            return this.chosenPlatform;
        } else {
            if (this.loadedPlatforms != null && this.loadedPlatforms.size() != 0) {
                // Weights come from each ADPlatform, which the immediate-failure path in load
                // creates with weight 0.
                PlatformInfo[] platformInfos = new PlatformInfo[this.loadedPlatforms.size()];

                for (int i = 0; i < platformInfos.length; i++) {
                    platformInfos[i] = new PlatformInfo(this.loadedPlatforms.get(i).name, this.loadedPlatforms.get(i).weight);
                }

                String pickedPlatform = PlatformPicker.pick(platformInfos);
                Iterator<ADPlatform> iterator = this.loadedPlatforms.iterator();

                while (iterator.hasNext()) {
                    ADPlatform adPlatform = iterator.next();
                    if (adPlatform.name.equals(pickedPlatform)) {
                        this.chosenPlatform = adPlatform;
                        LogUtils.v(logTag, "picked ad platform from loaded list is: " + pickedPlatform);

                        chosedAdName = chosenPlatform.name;
                        return adPlatform;
                    }
                }

                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * Clearing the cache makes the next pick choose again among the platforms that remain.
     */
    public final void removeLoadedPlatform(ADPlatform failedPlatform) {
        this.loadedPlatforms.remove(failedPlatform);
        this.chosenPlatform = null;
    }

    /**
     * Runs when every platform in a cycle has failed. It retries after reloadDelaySeconds while
     * cycles remain and reports failure otherwise.
     */
    private void retryOrFail(String reason) {
        this.loading = false;
        // Example: retryCount 3 gives 2 then 1, so two retries, and the third exhausted cycle
        // reaches 0 and fails. retryCount 1 fails at once.
        --this.retryCount;
        if (this.retryCount <= 0) {
            this.notifyLoadFailed(reason);
        } else {
            LogUtils.i(logTag, "load retry, left retry count:" + this.retryCount);
            // The timer is cancelled so the next load can start a fresh one. After onDestroy the
            // handler is null, so no retry is scheduled and no failure is reported either.
            if (this.reloadHandler != null) {
                cancelRequestTimer();
                this.reloadHandler.sendEmptyMessageDelayed(reloadMsgWhat, this.reloadDelaySeconds * 1000);
            }
        }

    }

    /**
     * True after the retry count runs out or notifyLoadFailed zeroes it.
     */
    protected final boolean isRetriesExhausted() {
        return this.retryCount <= 0;
    }

    /**
     * Removing the pending message before sending keeps at most one reload queued; the delay is
     * read again by resetState.
     */
    protected void resetAndReloadDelayed() {
        this.resetState();
        if (this.reloadHandler != null) {
            this.reloadHandler.removeMessages(reloadMsgWhat);
            this.reloadHandler.sendEmptyMessageDelayed(reloadMsgWhat, this.reloadDelaySeconds * 1000);
        }

        LogUtils.i(logTag, "reset state and send reload msg with delay: " + this.reloadDelaySeconds * 1000);
    }

    /**
     * Same as resetAndReloadDelayed, but the caller gives the delay in seconds.
     */
    protected final void resetAndReloadAfter(int delaySeconds) {
        this.resetState();
        if (this.reloadHandler != null) {
            this.reloadHandler.removeMessages(reloadMsgWhat);
            this.reloadHandler.sendEmptyMessageDelayed(reloadMsgWhat, delaySeconds * 1000);
        }

        LogUtils.i(logTag, "reset state and send reload msg with delay: " + delaySeconds * 1000);
    }

    /**
     * The reload still goes through the handler's queue, so load runs on the handler's thread
     * after this call returns.
     */
    public final void resetAndReload() {
        this.resetState();
        if (this.reloadHandler != null) {
            this.reloadHandler.removeMessages(reloadMsgWhat);
            this.reloadHandler.sendEmptyMessage(reloadMsgWhat);
        }

        LogUtils.i(logTag, "reset state and send reload msg without delay.");
    }

    /**
     * Clears both outcome flags and loaded so load can run again, then reads the config again.
     * loadedPlatforms, chosenPlatform and impressionReported are left as they are.
     */
    private void resetState() {
        this.failureReported = false;
        this.successReported = false;
        this.loaded = false;
        this.loadConfig();
    }

    private List<ADPlatform> getLoadedPlatforms() {
        return this.loadedPlatforms;
    }


    /**
     * Repeats the success steps of onPlatformLoaded but does not set successReported.
     */
    private void onLoadSuccess() {
        if (this.cancelTimerOnLoad) {
            cancelRequestTimer();
        }
        this.loading = false;
        this.loaded = true;
        LogUtils.v(logTag, "ad load success, loaded platform now is：" + this.loadedPlatforms);
        if (this.listener != null) {
            AdListenerWrapper listener = this.listener;
            String slotID = getSlotID();
            if (listener.internalListener != null) {
                listener.internalListener.onLoadSuccess(this, slotID);
            }
            if (listener.adListener != null) {
                listener.adListener.success(this, slotID);
            }
            if (listener.statusListener != null) {
                listener.statusListener.onLoadSuccess(this, slotID);
            }
            if (listener.eventCallback != null) {
                listener.eventCallback.onLoadSuccess();
            }
        }
        lastUpdateTime = System.currentTimeMillis();
        reportSlotEvent(ADEventForSlot.AD_EVENT_FILL);
    }


    /**
     * Each value is the string that adType and the slot type in the config are compared against;
     * the video type uses "incentivized".
     */
    public enum ADType {  //广告类型枚举
        AD_TYPE_BANNER("banner"),
        AD_TYPE_INTERSTITIAL("interstitial"),
        AD_TYPE_SPLASH("splash"),
        AD_TYPE_NATIVE("native"),
        AD_TYPE_VIDEO("incentivized");

        public String value;

        ADType(String value) {
            this.value = value;
        }

        private String getValue() {
            return this.value;
        }
    }

    /**
     * The values are sent as the event field of platform-level reports.
     */
    public enum ADEvent {    //广告事件枚举
        AD_EVENT_REQUEST("request"),
        AD_EVENT_FILL("fill"),
        AD_EVENT_IMPRESSION("impression"),
        AD_EVENT_CLICK("click"),
        AD_EVENT_VIDEO_START("video_start"),
        AD_EVENT_VIDEO_SKIP("video_skip"),
        AD_EVENT_VIDEO_COMPLETE("video_complete");


        String value;

        ADEvent(String value) {
            this.value = value;
        }

        private String getValue() {
            return this.value;
        }
    }

    /**
     * The same events with a "slot_" prefix, sent without platform or placement fields.
     */
    public enum ADEventForSlot { //广告SlotID事件枚举供服务器统计
        AD_EVENT_REQUEST("slot_request"),
        AD_EVENT_FILL("slot_fill"),
        AD_EVENT_IMPRESSION("slot_impression"),
        AD_EVENT_CLICK("slot_click"),
        AD_EVENT_VIDEO_START("slot_video_start"),
        AD_EVENT_VIDEO_SKIP("slot_video_skip"),
        AD_EVENT_VIDEO_COMPLETE("slot_video_complete");

        String value;

        ADEventForSlot(String value) {
            this.value = value;
        }

        private String getValue() {
            return this.value;
        }
    }

    /**
     * One platform's result in a load cycle. weight feeds the picker, requestId is compared to
     * currentRequestId, and ad holds the network's ad object for the subclass.
     */
    public static final class ADPlatform {
        public int weight;
        public String name;
        public Object ad;
        public long requestId;
        public ADParams adParams;

        public ADPlatform(int weight, String name, Object ad, long requestId, ADParams adParams) {
            this.weight = weight;
            this.name = name;
            this.ad = ad;
            this.requestId = requestId;
            this.adParams = adParams;
        }

        private int getWeight() {
            return this.weight;
        }

        private String getName() {
            return this.name;
        }

        private Object getAd() {
            return this.ad;
        }

        private long getRequestId() {
            return this.requestId;
        }

        private ADParams getAdParams() {
            return this.adParams;
        }

        public final String toString() {
            return "ADPlatform{weight=" + this.weight + ", name='" + this.name + '\'' + ", ad=" + this.ad + ", requestID=" + this.requestId + ", adParams=" + this.adParams + '}';
        }
    }

    /**
     * The app id, placement id and weight resolved for one platform from the config maps.
     */
    public static final class ADParams {
        public String appId;
        public String slotId;
        public int weight;

        public ADParams(String appID, String slotID, int weight) {
            this.appId = appID;
            this.slotId = slotID;
            this.weight = weight;
        }

        private String getAppId() {
            return this.appId;
        }

        private String getSlotId() {
            return this.slotId;
        }

        private int getWeight() {
            return this.weight;
        }

        /**
         * Example: appId "" with slotId "123" and weight 10 is valid; the same with weight 0 is
         * not, so that platform counts as failed.
         */
        private boolean isValid() {
            return (this.appId != null && !this.appId.equals("") || this.slotId != null && !this.slotId.equals("")) && this.weight > 0;
        }

        public final String toString() {
            return "ADParams{appID='" + this.appId + '\'' + ", slotID='" + this.slotId + '\'' + ", weight=" + this.weight + '}';
        }
    }

    /**
     * The config key names used to read one platform's app id, placement id and weight; instances
     * are made through create.
     */
    public static final class PlatformKeys {
        String idKey;
        String placementKey;
        String weightKey;

        private PlatformKeys(String idKey, String placementKey, String weightKey) {
            this.idKey = idKey;
            this.placementKey = placementKey;
            this.weightKey = weightKey;
        }

        public static PlatformKeys create(String idKey, String placementKey, String weightKey) {
            return new PlatformKeys(idKey, placementKey, weightKey);
        }

        private String getIdKey() {
            return this.idKey;
        }

        private String getPlacementKey() {
            return this.placementKey;
        }

        private String getWeightKey() {
            return this.weightKey;
        }
    }

    /**
     * Turns the reload message into a load call on the handler's thread; messages with any other
     * code are ignored.
     */
    public final class ReloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case reloadMsgWhat:
                    LogUtils.i(logTag, "handle reload msg.");
                    APBaseAD.this.load();
                    break;

                default:
                    break;
            }
        }
    }
}
