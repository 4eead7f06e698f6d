package com.veldaro.sdk.ad.video;

import android.app.Activity;
import android.content.Context;

import com.veldaro.sdk.ad.APAD;
import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.listener.AdListenerWrapper;
import com.veldaro.sdk.ad.listener.VideoAdListener;
import com.veldaro.sdk.ad.utils.AdConfig2;
import com.veldaro.sdk.core.utils.ReflectUtils;
import com.veldaro.sdk.ad.reflect.TimeUtils;
import com.veldaro.sdk.ad.video.platform.BaiduVideoAd;
import com.veldaro.sdk.ad.video.platform.OppoVideoAd;
import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.duoku.alone.ssp.DuoKuAdSDK;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频广告
 */
public class APVideo extends APBaseAD {
    private static final String TAG = "APVideo";

    private static Activity activity2;

    private static APVideo instance;

    private ADPlatform loadedAd;

    // fields for admob
    private Object admobRewardedAd;

    private APVideo(Activity activity) {
        super(activity,
                loadSlotId(),
                ADType.AD_TYPE_VIDEO.value,
                "ad_incentivized_retry_count",
                "ad_incentivized_retry_interval",
                "ad_incentivized",
                new AdListenerWrapper(null, null, null));
    }

    // the config has to be loaded before the slot id is read
    private static String loadSlotId() {
        AdConfig2.init(APCore.getContext());
        return AdConfig2.getSlotId();
    }

    @Override
    public final List<String> defaultPlatforms() {
        return Arrays.asList("vungle", "unity", "tcash", "oppo", "meizu", "tt", "admob", "xiaomi","baidu");
    }

    @Override
    public final void loadPlatform(String platform, final ADParams adParams) {
        switch (platform) {
            case "vungle":
                loadVungle(adParams);
                break;
            case "unity":
                loadUnity(adParams);
                break;
            case "tcash":
                loadTcash(adParams);
                break;
            case "oppo":
                loadOppo(adParams);
                break;
            case "meizu":
                loadMeizu(adParams);
                break;
            case "tt":
                loadTouTiao(adParams);
                break;
            case "admob":
                loadAdmob(adParams);
                break;
            case "xiaomi":
                loadXiaomi(adParams);
                break;
            case "baidu":
                loadBaidu(adParams);
                break;
        }
    }

    public static void setActivity(Activity activity) {
        // validate
        if (activity == null) throw new RuntimeException("activity must not be null");
        // cache into static field for later use.
        activity2 = activity;
        // set activity for singleton each time
        isLoading().activity = activity;
        // initialize
        if (!isLoading().loading) {
            AdConfig2.init(APCore.getContext());
            isLoading().slotID = AdConfig2.getSlotId();
            isLoading().loadedPlatforms.clear();
            isLoading().resetAndReload();
        } else {
            LogUtils.i(TAG, "video ad is still in loading.");
        }
    }

    public static void setListener(final VideoAdListener listener) {
        isLoading().listener.videoListener = new VideoAdListener() {
            @Override
            public void onLoaded() {
                if (listener != null) listener.onLoaded();
            }

            @Override
            public void onLoadFailed(String errorMessage) {
                if (listener != null) listener.onLoadFailed(errorMessage);
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onClicked();
            }

            @Override
            public void onCompleted() {
                if (listener != null) listener.onCompleted();
            }

            @Override
            public void onSkipped() {
                if (listener != null) {
                    listener.onSkipped();
                }
            }

            @Override
            public void onShowFailed(String s) {
                if (listener != null) {
                    listener.onShowFailed(s);
                }
            }
        };
    }

    private static void registerLifecycleCallbacks() {
        if (!isLoading().loading) {
            AdConfig2.init(APCore.getContext());
            isLoading().slotID = AdConfig2.getSlotId();
            isLoading().loadedPlatforms.clear();
            isLoading().resetAndReload();
        } else {
            LogUtils.i(TAG, "video ad is still in loading.");
        }
    }

    // singleton getter
    static synchronized APVideo isLoading() {
        if (activity2 == null) throw new RuntimeException("you must set activity first before use any function provided by APVideo.");
        if (instance == null) {
            // create
            instance = new APVideo(activity2);
            instance.disableIgnoreStale();
            instance.allowLoadCallbacks = false;
        }
        return instance;
    }

    public static boolean isReady() {
        boolean isReady = false;
        if (isLoading().pickLoadedPlatform() != null) {
            ADPlatform platform = isLoading().pickLoadedPlatform();
            ADParams adParams = isLoading().getAdParams(platform.name);

            if (platform != null && adParams != null) {
                String slotId = adParams.slotId;
                // check for a given platform whether its ad is ready to be shown
                switch (platform.name) {
                    case "vungle": {
                        Class<?> adClass = ReflectUtils.classForName("");
                        Method canPlayAd = ReflectUtils.getMethod(adClass, "canPlayAd", String.class);
                        isReady = (Boolean) ReflectUtils.invoke(adClass, canPlayAd, slotId);
                        break;
                    } case "unity": {
                        Class<?> adClass = ReflectUtils.classForName("");
                        Method isReady_ = ReflectUtils.getMethod(adClass, "isReady", String.class);
                        isReady = (Boolean) ReflectUtils.invoke(adClass, isReady_, "rewardedVideo");
                        break;
                    } case "tcash": {
                        Method isLoaded = ReflectUtils.getMethod(platform.ad.getClass(), "isLoaded");
                        isReady = (Boolean) ReflectUtils.invoke(platform.ad, isLoaded);
                        break;
                    } case "oppo": {
                        isReady = true;
                        break;
                    } case "meizu": {
                        Class<?> videoClass = ReflectUtils.classForName("");
                        Method getInstance = ReflectUtils.getMethod(videoClass, "getInstance");
                        Object videoInstance = ReflectUtils.invoke(videoClass, getInstance);
                        Method isVideoReady = ReflectUtils.getMethod(videoInstance.getClass(), "isVideoReady");
                        isReady = (Boolean)ReflectUtils.invoke(videoInstance, isVideoReady);
                        break;
                    } case "tt": {
                        isReady = true;
                        break;
                    } case "admob": {
                        Class<?> adClass = ReflectUtils.classForName("");
                        Method getRewardedVideoAdInstance = ReflectUtils.getMethod(adClass, "getRewardedVideoAdInstance", Context.class);
                        Object rewardedAd = ReflectUtils.invoke(adClass, getRewardedVideoAdInstance, activity2);
                        if (rewardedAd != null) isReady = true;
                        break;
                    } case "xiaomi": {
                        Method isReady_ = ReflectUtils.getMethod(platform.ad.getClass(), "isReady");
                        isReady = (Boolean) ReflectUtils.invoke(platform.ad, isReady_);
                        break;
                    } case "baidu": {
                        isReady = true;
                        break;
                    }
                }
                if (!isReady) {
                    // remove ad platform from loaded list since the ad is not ready now
                    LogUtils.i(TAG, "loaded ad list is not empty but the chosen ad is not ready, remove it from the loaded ad list.");
                    isLoading().removeLoadedPlatform(platform);
                    LogUtils.i(TAG, "remain loaded ad's list size is: " + isLoading().loadedPlatforms.size());
                    // if remain ads list is already empty,trying to reload
                    if (isLoading().loadedPlatforms.size() == 0) {
                        isLoading().loadConfig();
                    }
                }
            }
        } else {
            // there is no ad loaded in loadedAds list ,trying to reload
            isLoading().loadConfig();
        }
        return isReady;
    }

    private void loadConfig() {
        LogUtils.i(TAG, "trying to reload video after isReady checked...");
        if (!isLoading().loading && isLoading().isRetriesExhausted()) {
            AdConfig2.init(APCore.getContext());
            int reloadDelay = AdConfig2.getInt("ad_incentivized_retry_delay");
            long reloadTimePoint = lastUpdateTime + reloadDelay * 1000;
            LogUtils.i(TAG, "video is not in loading now, prepare to reload");
            LogUtils.i(TAG, "video last callback time: " + TimeUtils.format(lastUpdateTime) + ", reloadDelay: " + reloadDelay + ", reloadTimePoint: " + TimeUtils.format(reloadTimePoint));
            int delaySec = (int) (Math.max(0, reloadTimePoint - System.currentTimeMillis()) / 1000);
            LogUtils.i(TAG, "reload delaytime(s): " + delaySec);
            AdConfig2.init(APCore.getContext());
            slotID = AdConfig2.getSlotId();
            resetAndReloadAfter(delaySec);
        } else {
            LogUtils.i(TAG, "video is still in loading state now or waitting for inner retry, skip reload...");
        }
    }

    @Override
    public final void onLoad() {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onResume2() {
        if (admobRewardedAd != null) {
            Class<?> adClass = ReflectUtils.classForName("");
            Method resume = ReflectUtils.getMethod(adClass, "resume");
            ReflectUtils.invoke(admobRewardedAd, resume);
        }
    }

    @Override
    public final void onPause2() {
        if (admobRewardedAd != null) {
            Class<?> adClass = ReflectUtils.classForName("");
            Method pause = ReflectUtils.getMethod(adClass, "pause");
            ReflectUtils.invoke(admobRewardedAd, pause);
        }
    }

    @Override
    public final void onActivityDestroyed() {
        if (admobRewardedAd != null) {
            Class<?> adClass = ReflectUtils.classForName("");
            Method destroy = ReflectUtils.getMethod(adClass, "destroy");
            ReflectUtils.invoke(admobRewardedAd, destroy);
        }
    }

    // release ad objects loaded in this class
    private void resolvePlatforms() {
        if (loadedAd == null) return;
        switch (loadedAd.name) {
            case "oppo": {
                    Object oppoAd = loadedAd.ad;
                    Method destroyAd = ReflectUtils.getMethod(oppoAd.getClass(), "destroyAd");
                    ReflectUtils.invoke(oppoAd, destroyAd);
                }break;
            case "xiaomi": {
                // release xiaomi res
                Object xiaomiRewardedVideoAd = loadedAd.ad;
                try {
                    Method recycle = ReflectUtils.getMethod(xiaomiRewardedVideoAd.getClass(), "recycle");
                    ReflectUtils.invoke(xiaomiRewardedVideoAd, recycle);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i(TAG, "recycling xiaomi rewardedvideo ad causing error: " + e.getMessage());
                }
                }
                // falls through to the log below
            default :
                LogUtils.i(TAG, "no need to do destroy for this ad: " + loadedAd.name);
        }
        // release ad ref
        loadedAd = null;
    }

    public final void onRequestTimeout() {

    }

    @Override
    public final void onLoadTimeout() {

    }

    /**
     * if platform is vungle.
     */
    private void loadVungle(final ADParams adParams) {
        final long id = currentRequestId;
        final int weight = adParams.weight;
        String appId = adParams.appId;
        final String slotId = adParams.slotId;

        final Class<?> adClass = ReflectUtils.classForName("");
        Method isInitialized = ReflectUtils.getMethod(adClass, "isInitialized");
        boolean isInit = (boolean) ReflectUtils.invoke(adClass, isInitialized);

        if (!isInit) {
            LogUtils.i(TAG, "vungle initialize.");
            Class<?> initCallbackClass = ReflectUtils.classForName("");
            Method init = ReflectUtils.getMethod(adClass, "init", String.class, Context.class, initCallbackClass);
            Object initCallbackProxy = ReflectUtils.newProxy(initCallbackClass, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    switch (method.getName()) {
                        case "onSuccess":
                            Class<?> loadAdCallbackClass = ReflectUtils.classForName("");
                            Method loadAd = ReflectUtils.getMethod(adClass, "loadAd", String.class, loadAdCallbackClass);
                            Object loadCalback = ReflectUtils.newProxy(loadAdCallbackClass, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    switch (method.getName()) {
                                        case "onAdLoad":
                                            onPlatformLoaded(new ADPlatform(weight, "vungle", null, id, adParams));
                                            break;
                                        case "onError":
                                            Throwable throwable = (Throwable) args[1];
                                            String errorMessage = throwable == null ? "no fill." : throwable.getMessage();
                                            onPlatformLoadFailed(new ADPlatform(weight, "vungle", null, id, adParams), errorMessage);
                                            break;
                                    }
                                    return null;
                                }
                            });
                            ReflectUtils.invoke(adClass, loadAd, slotId, loadCalback);
                            break;
                        case "onError":
                            onPlatformLoadFailed(new ADPlatform(weight, "vungle", null, id, adParams), "no fill.");
                            break;
                    }
                    return null;
                }
            });
            ReflectUtils.invoke(adClass, init, appId, APCore.getContext(), initCallbackProxy);
        } else {
            Method canPlayAd = ReflectUtils.getMethod(adClass, "canPlayAd", String.class);
            boolean isInit_ = (boolean) ReflectUtils.invoke(adClass, isInitialized);
            boolean isR = (boolean) ReflectUtils.invoke(adClass, canPlayAd, slotId);
            if (isInit_ && isR) {
                // already initialized and vungle ad is ready now
                onPlatformLoaded(new ADPlatform(weight, "vungle", null, id, adParams));
            } else {
                // not ready now, just load it
                Class<?> loadAdCallbackClass = ReflectUtils.classForName("");
                Method loadAd = ReflectUtils.getMethod(adClass, "loadAd", String.class, loadAdCallbackClass);
                Object loadCalback = ReflectUtils.newProxy(loadAdCallbackClass, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        switch (method.getName()) {
                            case "onAdLoad":
                                onPlatformLoaded(new ADPlatform(weight, "vungle", null, id, adParams));
                                break;
                            case "onError":
                                Throwable throwable = (Throwable) args[1];
                                String errorMessage = throwable == null ? "no fill." : throwable.getMessage();
                                onPlatformLoadFailed(new ADPlatform(weight, "vungle", null, id, adParams), errorMessage);
                                break;
                        }
                        return null;
                    }
                });
                ReflectUtils.invoke(adClass, loadAd, slotId, loadCalback);
            }
        }
    }

    /**
     * If platform is unity.
     */
    private void loadUnity(final ADParams adParams) {
        final long id = currentRequestId;
        String appId = adParams.appId;
        final int weight = adParams.weight;

        Class<?> unityAdClass = ReflectUtils.classForName("");
        Method isInitialized = ReflectUtils.getMethod(unityAdClass, "isInitialized");
        Method isReady = ReflectUtils.getMethod(unityAdClass, "isReady", String.class);
        boolean isInit = (boolean) ReflectUtils.invoke(unityAdClass, isInitialized);
        boolean isR = (boolean) ReflectUtils.invoke(unityAdClass, isReady, "rewardedVideo");

        if (isInit && isR) {
            // unity ready callback now
            LogUtils.i(TAG, "unity ad is already ready to be displayed, callback success immediately");
            onPlatformLoaded(new ADPlatform(weight, "unity", null, id, adParams));
        } else if (!isInit) {
            // not initialize now
            LogUtils.i(TAG, "unity initialize...");
            Class<?> listenerClass = ReflectUtils.classForName("");
            Method initialize = ReflectUtils.getMethod(unityAdClass, "initialize", Activity.class, String.class, ReflectUtils.classForName(""));
            Object unityListener = ReflectUtils.newProxy(listenerClass, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    switch (method.getName()) {
                        case "onUnityAdsClick":
                            onPlatformClicked(new ADPlatform(weight, "unity", null, id, adParams));
                            break;
                        case "onUnityAdsReady":
                            LogUtils.i(TAG, "onUnityAdsReady:" + args[0]);
                            if (args[0] != null && ((String) args[0]).equalsIgnoreCase("rewardedVideo")) {
                                onPlatformLoaded(new ADPlatform(weight, "unity", null, id, adParams));
                            }
                            break;
                        case "onUnityAdsFinish":
                            cancelRequestTimer();
                            isImpressionReported();
                            break;
                        case "onUnityAdsError":
                            if (args[1] != null && ((String) args[1]).equalsIgnoreCase("rewardedVideo")) {
                                onPlatformLoadFailed(new ADPlatform(weight, "unity", null, id, adParams), "no fill.");
                            }
                            break;
                    }
                    return null;
                }
            });
            ReflectUtils.invoke(unityAdClass, initialize, activity, appId, unityListener);
        }
    }

    /**
     * If platform is tcash.
     */
    private void loadTcash(final ADParams adParams) {
        Class<?> optinVideo = ReflectUtils.classForName("");
        Class<?> configClass = ReflectUtils.classForName("");
        Constructor constructor = ReflectUtils.getConstructor(optinVideo, Activity.class, configClass);
        Object config = ReflectUtils.newInstance(ReflectUtils.getConstructor(configClass, String.class), adParams.slotId);
        final Object optinVideoAd = ReflectUtils.newInstance(constructor, activity, config);
        Class<?> optinVideoCallbackClass = ReflectUtils.classForName("");
        Method setOptinVideoCallback = ReflectUtils.getMethod(optinVideoAd.getClass(), "setOptinVideoCallback", optinVideoCallbackClass);
        Object optinVideoCallback = ReflectUtils.newProxy(optinVideoCallbackClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onAdNotAvailable":
                        onPlatformLoadFailed(new ADPlatform(adParams.weight, "tcash", optinVideoAd, currentRequestId, adParams), "no fill.");
                        break;
                    case "onAdLoaded":
                        onPlatformLoaded(new ADPlatform(adParams.weight, "tcash", optinVideoAd, currentRequestId, adParams));
                        break;
                    case "onAdNotLoaded":
                        onPlatformLoadFailed(new ADPlatform(adParams.weight, "tcash", optinVideoAd, currentRequestId, adParams), "no fill.");
                        break;
                    case "onAdError":
                        onPlatformLoadFailed(new ADPlatform(adParams.weight, "tcash", optinVideoAd, currentRequestId, adParams), "no fill.");
                        break;
                }
                return null;
            }
        });
        ReflectUtils.invoke(optinVideoAd, setOptinVideoCallback, optinVideoCallback);
        Method load = ReflectUtils.getMethod(optinVideoAd.getClass(), "load");
        ReflectUtils.invoke(optinVideoAd, load);
    }

    /**
     * If platform is oppo.
     */
    private void loadOppo(final ADParams adParams) {
        final String slotId = adParams.slotId;
        final int weight = adParams.weight;
        final long id = currentRequestId;
        OppoVideoAd oppoVideoAd = new OppoVideoAd(APCore.getContext(), slotId, new OppoVideoAd.Listener() {
            @Override
            public void onLoaded(OppoVideoAd ad) {
                onPlatformLoaded(new ADPlatform(weight, "oppo", ad, id, adParams));
            }

            @Override
            public void onLoadFailed() {
                onPlatformLoadFailed(new ADPlatform(weight, "oppo", null, id, adParams), "no fill.");
            }

            @Override
            public void onVideoComplete() {
                reportEvent("oppo", adParams.slotId, ADEvent.AD_EVENT_VIDEO_COMPLETE);
                cancelRequestTimer();
                isImpressionReported();
            }

            @Override
            public void onClicked() {
                onPlatformClicked(new ADPlatform(weight, "oppo", null, id, adParams));
            }

            @Override
            public void onPlayFailed() {
                listener.videoListener.onShowFailed(null);
            }
        });
        if (oppoVideoAd.ad != null) {
            Class<?> builderClass = ReflectUtils.classForName("");

            Method setFetchTimeout = ReflectUtils.getMethod(builderClass, "setFetchTimeout", long.class);
            Method build = ReflectUtils.getMethod(builderClass, "build");
            Object loadParams = ReflectUtils.newInstance(ReflectUtils.getConstructor(builderClass));
            loadParams = ReflectUtils.invoke(loadParams, setFetchTimeout, 3000);
            loadParams = ReflectUtils.invoke(loadParams, build);

            Method loadAd = ReflectUtils.getMethod(oppoVideoAd.ad.getClass(), "loadAd", loadParams.getClass());
            ReflectUtils.invoke(oppoVideoAd.ad, loadAd, loadParams);
        }
    }

    /**
     * If platform is meizu.
     */
    private void loadMeizu(final ADParams adParams) {
        final String slotId = adParams.slotId;
        final int weight = adParams.weight;
        final long id = currentRequestId;

        LogUtils.i(TAG, "mz rewardVideo ad start load.");

        Class<?> videoClass = ReflectUtils.classForName("");

        Method getInstance = ReflectUtils.getMethod(videoClass, "getInstance");
        Object videoInstance = ReflectUtils.invoke(videoClass, getInstance);

        Class<?> videoListenerClass = ReflectUtils.classForName("");
        Method init = ReflectUtils.getMethod(videoClass, "init", Context.class, String.class, videoListenerClass);
        Object listener = ReflectUtils.newProxy(videoListenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                switch (method.getName()) {
                    case "onVideoAdReady":
                        onPlatformLoaded(new ADPlatform(weight, "meizu", null, id, adParams));
                        break;
                    case "onVideoAdFailed":
                        String failedMeg;
                        if (objects[0] == null) {
                            failedMeg = "no fill.";
                        } else {
                            failedMeg = (String) objects[0];
                        }
                        onPlatformLoadFailed(new ADPlatform(weight, "meizu", null, id, adParams), failedMeg);
                        break;
                    case "onVideoAdPlayFailed":
                        APVideo.this.listener.videoListener.onShowFailed((String) objects[0]);
                        break;
                    case "onVideoAdPlayComplete":
                        cancelRequestTimer();
                        isImpressionReported();
                        break;
                }
                return null;
            }
        });
        ReflectUtils.invoke(videoInstance, init, APCore.getContext(), slotId, listener);

        Method isVideoReadyName = ReflectUtils.getMethod(videoClass, "isVideoReady");
        final boolean isVideoReady = (boolean) ReflectUtils.invoke(videoInstance, isVideoReadyName);
        if (isVideoReady) {
            onPlatformLoaded(new ADPlatform(weight, "meizu", null, id, adParams));
        } else {
            Method fetchedVideoAd = ReflectUtils.getMethod(videoClass, "fetchedVideoAd");
            ReflectUtils.invoke(videoInstance, fetchedVideoAd);
        }
    }

    /**
     * If platform is toutiao.
     */
    private void loadTouTiao(final ADParams adParams) {
        final String slotId = adParams.slotId;
        final int weight = adParams.weight;
        String appName = adParams.appId;
        final long id = currentRequestId;
        LogUtils.i(TAG, "tt rewardVideo ad start load.");
        Class<?> sdkClass = ReflectUtils.classForName("");
        Method getInstance = ReflectUtils.getMethod(sdkClass, "getInstance", Context.class);
        Object sdkInstance = ReflectUtils.invoke(sdkClass, getInstance, activity);

        Method setAppId = ReflectUtils.getMethod(sdkInstance.getClass(), "setAppId", String.class);
        Method setName = ReflectUtils.getMethod(sdkInstance.getClass(), "setName", String.class);

        Method setDirectDownloadNetworkType = ReflectUtils.getMethod(sdkInstance.getClass(), "setDirectDownloadNetworkType", int[].class);
        Class<?> constantClass = ReflectUtils.classForName("");
        int horizontal = ReflectUtils.getStaticInt(constantClass, "HORIZONTAL");
        int vertical = ReflectUtils.getStaticInt(constantClass, "VERTICAL");

        if (APAD.allowAllNetworkDownload()) {
            int[] TYPE_ALL = new int[] {ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_2G"),
                    ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_3G"),
                    ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_4G"),
                    ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_WIFI")};
            ReflectUtils.invoke(sdkInstance, setDirectDownloadNetworkType, new Object[] { TYPE_ALL });
        } else {
            ReflectUtils.invoke(sdkInstance, setDirectDownloadNetworkType, new Object[] { new int[] { ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_WIFI")} });
        }
        ReflectUtils.invoke(sdkInstance, setAppId, appName);
        ReflectUtils.invoke(sdkInstance, setName, CoreUtils.getAppName(activity));

        Class<?> builderClass = ReflectUtils.classForName("");

        Method setCodeId = ReflectUtils.getMethod(builderClass, "setCodeId", String.class);
        Method setImageAcceptedSize = ReflectUtils.getMethod(builderClass, "setImageAcceptedSize", int.class, int.class);
        Method setSupportDeepLink = ReflectUtils.getMethod(builderClass, "setSupportDeepLink", boolean.class);
        Method setAdCount = ReflectUtils.getMethod(builderClass, "setAdCount", int.class);
        Method setRewardName = ReflectUtils.getMethod(builderClass, "setRewardName", String.class);
        Method setRewardAmount = ReflectUtils.getMethod(builderClass, "setRewardAmount", int.class);
        Method setUserID = ReflectUtils.getMethod(builderClass, "setUserID", String.class);
        Method setOrientation = ReflectUtils.getMethod(builderClass, "setOrientation", int.class);
        Method build = ReflectUtils.getMethod(builderClass, "build");

        int[] screenSize = CoreUtils.getScreenSize(APCore.getContext());
        boolean isPortrait = CoreUtils.isActivityPortrait(activity);
        Object slotBuilder = ReflectUtils.newInstance(ReflectUtils.getConstructor(builderClass));
        slotBuilder = ReflectUtils.invoke(slotBuilder, setCodeId, slotId);
        slotBuilder = ReflectUtils.invoke(slotBuilder, setImageAcceptedSize, screenSize[0], screenSize[1]);
        slotBuilder = ReflectUtils.invoke(slotBuilder, setSupportDeepLink, true);  // 是否使用deeplink
        slotBuilder = ReflectUtils.invoke(slotBuilder, setAdCount, 1);  //请求广告的数量
        slotBuilder = ReflectUtils.invoke(slotBuilder, setRewardName, "奖励"); // 设置广告激励名称
        slotBuilder = ReflectUtils.invoke(slotBuilder, setRewardAmount, 1); // 设置广告激励数量
        slotBuilder = ReflectUtils.invoke(slotBuilder, setUserID, ""); // 设置广告激励自己的userid
        slotBuilder = ReflectUtils.invoke(slotBuilder, setOrientation, !isPortrait ? horizontal : vertical); // 视频广告素材的方向；
        slotBuilder = ReflectUtils.invoke(slotBuilder, build);

        Object adNativeObj = ReflectUtils.invoke(sdkInstance, ReflectUtils.getMethod(sdkInstance.getClass(), "createAdNative", Context.class), activity);
        Class<?> rewardVideoListenerClass = ReflectUtils.classForName("");
        Method loadRewardVideoAd = ReflectUtils.getMethod(adNativeObj.getClass(), "loadRewardVideoAd", slotBuilder.getClass(), rewardVideoListenerClass);
        Object rewardVideoListenerProxy = ReflectUtils.newProxy(rewardVideoListenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onError":
                        onPlatformLoadFailed(new ADPlatform(weight, "tt", null, id, adParams), (String) args[1]);
                        break;
                    case "onRewardVideoAdLoad":
                        onPlatformLoaded(new ADPlatform(weight, "tt", args[0], id, adParams));
                        Class<?> interactionListenerClass = ReflectUtils.classForName("");
                        Method setRewardAdInteractionListener = ReflectUtils.getMethod(args[0].getClass(), "setRewardAdInteractionListener", interactionListenerClass);
                        Object adListener = ReflectUtils.newProxy(interactionListenerClass, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                switch (method.getName()) {
                                    case "onAdVideoBarClick":
                                        onPlatformClicked(new ADPlatform(weight, "tt", null, id, adParams));
                                        break;
                                    case "onVideoComplete":
                                        cancelRequestTimer();
                                        isImpressionReported();
                                        break;
                                }
                                return null;
                            }
                        });
                        ReflectUtils.invoke(args[0], setRewardAdInteractionListener, adListener);
                        break;
                    }
                return null;
            }
        });
        ReflectUtils.invoke(adNativeObj, loadRewardVideoAd, slotBuilder, rewardVideoListenerProxy);
    }

    /**
     * If platform is admob.
     */
    private void loadAdmob(final ADParams adParams) {
        final String slotId = adParams.slotId;
        final int weight = adParams.weight;
        final long id = currentRequestId;
        LogUtils.i(TAG, "admob rewardVideo ad start load.");
        Class<?> adClass = ReflectUtils.classForName("");
        Method getRewardedVideoAdInstance = ReflectUtils.getMethod(adClass, "getRewardedVideoAdInstance", Context.class);
        final Object rewardedAd = ReflectUtils.invoke(adClass, getRewardedVideoAdInstance, activity2);

        Class<?> listenerClass = ReflectUtils.classForName("");
        Method setRewardedVideoAdListener = ReflectUtils.getMethod(rewardedAd.getClass(), "setRewardedVideoAdListener", listenerClass);

        Object adListenerProxy = ReflectUtils.newProxy(listenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onRewardedVideoAdLoaded":
                        onPlatformLoaded(new ADPlatform(weight, "admob", rewardedAd, id, adParams));
                        break;
                    case "onRewardedVideoAdClosed":
                        isTimedOut();
                        isImpressionReported();
                        break;
                    case "onRewardedVideoAdFailedToLoad":
                        onPlatformLoadFailed(new ADPlatform(weight, "admob", null, id, adParams), "admob errorCode: " + args[0]);
                        break;
                    case "onRewardedVideoAdLeftApplication":
                        onPlatformClicked(new ADPlatform(weight, "admob", null, id, adParams));
                        break;
                    case "onRewarded":
                        cancelRequestTimer();
                        break;
                }
                return null;
            }
        });
        ReflectUtils.invoke(rewardedAd, setRewardedVideoAdListener, adListenerProxy);

        Class<?> builderClass = ReflectUtils.classForName("");
        Method build = ReflectUtils.getMethod(builderClass, "build");
        Object adReuquestBuilder = ReflectUtils.newInstance(ReflectUtils.getConstructor(builderClass));
        Object adRequest = ReflectUtils.invoke(adReuquestBuilder, build);

        Method loadAd = ReflectUtils.getMethod(rewardedAd.getClass(), "loadAd", String.class, adRequest.getClass());
        ReflectUtils.invoke(rewardedAd, loadAd, slotId, adRequest);

        this.admobRewardedAd = rewardedAd;
    }

    /**
     * If platform is xiaomi.
     */
    private void loadXiaomi(final ADParams adParams) {
        final String slotId = adParams.slotId;
        final int weight = adParams.weight;
        final long id = currentRequestId;
        try {
            Class<?> adWorkerFactoryClass = ReflectUtils.classForName("");

            Class<?> adTypeClass = ReflectUtils.classForName("");

            Method getRewardVideoAdWorker = ReflectUtils.getMethod(adWorkerFactoryClass, "getRewardVideoAdWorker", Context.class, String.class, adTypeClass);
            final Object rewardVideoAdWorker = ReflectUtils.invoke(adWorkerFactoryClass, getRewardVideoAdWorker, APCore.getContext(), slotId, ReflectUtils.getStaticField(adTypeClass, "AD_REWARDED_VIDEO"));
            Class<?> listenerClass = ReflectUtils.classForName("");
            Method setListener = ReflectUtils.getMethod(rewardVideoAdWorker.getClass(), "setListener", listenerClass);
            final AtomicBoolean completed = new AtomicBoolean(false);
            Object listenerProxy = ReflectUtils.newProxy(listenerClass, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    switch (method.getName()) {
                        case "onAdFailed":
                            onPlatformLoadFailed(new ADPlatform(weight, "xiaomi", rewardVideoAdWorker, id, adParams), (String) args[0]);
                            break;
                        case "onVideoComplete":
                            cancelRequestTimer();
                            completed.set(true);
                            break;
                        case "onAdClick":
                            onPlatformClicked(new ADPlatform(weight, "xiaomi", rewardVideoAdWorker, id, adParams));
                            break;
                        case "onAdDismissed":
                            if (!completed.get()) isTimedOut();
                            isLoading().isImpressionReported();
                            break;
                        case "onAdLoaded":
                            onPlatformLoaded(new ADPlatform(weight, "xiaomi", rewardVideoAdWorker, id, adParams));
                            break;
                    }
                    return null;
                }
            });
            ReflectUtils.invoke(rewardVideoAdWorker, setListener, listenerProxy);

            Method load = ReflectUtils.getMethod(rewardVideoAdWorker.getClass(), "load");
            ReflectUtils.invoke(rewardVideoAdWorker, load);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "something went wrong when trying to load ad using xiaomi sdk: " + e.getMessage());
            onPlatformLoadFailed(new ADPlatform(weight, "xiaomi", null, id, adParams), e.getMessage());
        }
    }

    /**
     * If platform is baidu.
     */
    private void loadBaidu(final ADParams adParams) {
        BaiduVideoAd videoAd = new BaiduVideoAd();
        videoAd.load(activity, adParams, new BaiduVideoAd.Listener() {
            @Override
            public void onLoaded(BaiduVideoAd ad) {
                onPlatformLoaded(new ADPlatform(adParams.weight, "baidu", ad, currentRequestId, adParams));
            }

            @Override
            public void onVideoComplete() {
                cancelRequestTimer();
                isImpressionReported();
            }

            @Override
            public void onClicked(BaiduVideoAd ad) {
                onPlatformClicked(new ADPlatform(adParams.weight, "baidu", ad, currentRequestId, adParams));
            }

            @Override
            public void onLoadFailed(String errorMessage) {
                onPlatformLoadFailed(new ADPlatform(adParams.weight, "baidu", null, currentRequestId, adParams), errorMessage);
            }

            @Override
            public void onSkipped() {
                isTimedOut();
                isImpressionReported();
            }
        });
    }

    public static void showVideoAD(Activity activity1) {
        // release ad instance if un-used
        release:{
            if (isLoading().loadedAd == null) break release;

            String platName = isLoading().loadedAd.name;

            switch (platName) {
                case "oppo": {
                    Object oppoAd = isLoading().loadedAd.ad;
                    Method destroyAd = ReflectUtils.getMethod(oppoAd.getClass(), "destroyAd");
                    ReflectUtils.invoke(oppoAd, destroyAd);
                }break;
                case "xiaomi": {
                    // release xiaomi res
                    Object xiaomiRewardedVideoAd = isLoading().loadedAd.ad;
                    try {
                        Method recycle = ReflectUtils.getMethod(xiaomiRewardedVideoAd.getClass(), "recycle");
                        ReflectUtils.invoke(xiaomiRewardedVideoAd, recycle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG, "recycling xiaomi rewardedvideo ad causing error: " + e.getMessage());
                    }
                }
                // falls through to the log below
                default :
                    LogUtils.i(TAG, "no need to do destroy for this ad: " + isLoading().loadedAd.name);
            }

            // release ad ref
            isLoading().loadedAd = null;
        }

        if (isLoading().loading) {
            isLoading().listener.videoListener.onShowFailed("ad is not ready.");
            return;
        }
        // fetch latest activity
        activity2 = activity1;
        if (isReady()) {
            final ADPlatform platform0 = isLoading().pickLoadedPlatform();
            isLoading().removeLoadedPlatform(platform0);
            isLoading().loadedAd = platform0;
            // report impression event
            isLoading().reportEvent(platform0.name, platform0.adParams.slotId, ADEvent.AD_EVENT_IMPRESSION);
            // report video start event
            isLoading().reportEvent(platform0.name, platform0.adParams.slotId, ADEvent.AD_EVENT_VIDEO_START);

            // 广告展示成功的计数处理
            isLoading().reportSlotEvent(ADEventForSlot.AD_EVENT_VIDEO_START);
            isLoading().reportSlotEvent(ADEventForSlot.AD_EVENT_IMPRESSION);

            String platName = platform0.name;
            switch (platName) {
                case "vungle": {
                    Class<?> adClass = ReflectUtils.classForName("");
                    Class<?> configClass = ReflectUtils.classForName("");
                    Class<?> playCallbackClass = ReflectUtils.classForName("");
                    Method playAd = ReflectUtils.getMethod(adClass, "playAd", String.class, configClass, playCallbackClass);
                    Object playAdCallbackProxy = ReflectUtils.newProxy(playCallbackClass, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            switch (method.getName()) {
                                case "onAdEnd":
                                    boolean completedView = (boolean) args[1];
                                    boolean isCtaClicked = (boolean) args[2];
                                    if (completedView) {
                                        isLoading().cancelRequestTimer();
                                        isLoading().isImpressionReported();
                                    }
                                    if (isCtaClicked) {
                                        isLoading().onPlatformClicked(new ADPlatform(platform0.weight, "vungle", platform0.ad, platform0.requestId, platform0.adParams));
                                        isLoading().cancelRequestTimer();
                                        isLoading().isImpressionReported();
                                    }
                                    if (!completedView && !isCtaClicked) {
                                        // report skip event
                                        isLoading().isTimedOut();
                                    }
                                    break;
                                case "onError":
                                    if (isLoading().listener.videoListener != null) {
                                        Throwable err = (Throwable) args[1];
                                        String errMsg = (err != null ? err.getMessage() : "unknown error");
                                        isLoading().listener.videoListener.onShowFailed(errMsg);
                                    }
                                    break;
                            }
                            return null;
                        }
                    });
                    ReflectUtils.invoke(adClass, playAd, isLoading().getAdParams("vungle").slotId, null, playAdCallbackProxy);
                }break;
                case "unity": {
                    Class<?> adClass = ReflectUtils.classForName("");
                    Method show = ReflectUtils.getMethod(adClass, "show", Activity.class, String.class);
                    ReflectUtils.invoke(adClass, show, activity2, "rewardedVideo");
                }break;
                case "tcash": {
                    Object tcashAd = platform0.ad;
                    Method show = ReflectUtils.getMethod(tcashAd.getClass(), "show");
                    ReflectUtils.invoke(tcashAd, show);
                }break;
                case "oppo": {
                    OppoVideoAd oppoWrapper = (OppoVideoAd) platform0.ad;
                    Object oppoAd = oppoWrapper.ad;
                    Method showAd = ReflectUtils.getMethod(oppoAd.getClass(), "showAd");
                    ReflectUtils.invoke(oppoAd, showAd);
                }break;
                case "meizu": {
                    Class<?> videoClass = ReflectUtils.classForName("");
                    Method getInstance = ReflectUtils.getMethod(videoClass, "getInstance");
                    Object videoInstance = ReflectUtils.invoke(videoClass, getInstance);
                    Method playVideoAd = ReflectUtils.getMethod(videoClass, "playVideoAd");
                    ReflectUtils.invoke(videoInstance, playVideoAd);
                }
                break;
                case "tt": {
                    Object ttRewardAd = platform0.ad;
                    Method showRewardVideoAd = ReflectUtils.getMethod(ttRewardAd.getClass(), "showRewardVideoAd", Activity.class);
                    ReflectUtils.invoke(ttRewardAd, showRewardVideoAd, activity1);
                }break;
                case "admob": {
                    Class<?> adClass = ReflectUtils.classForName("");
                    Method getRewardedVideoAdInstance = ReflectUtils.getMethod(adClass, "getRewardedVideoAdInstance", Context.class);
                    Object rewardedAd = ReflectUtils.invoke(adClass, getRewardedVideoAdInstance, activity1);

                    Class<?> adClass2 = ReflectUtils.classForName("");

                    if (rewardedAd == null) {
                        VideoAdListener listener = isLoading().listener.videoListener;
                        if (listener != null) {
                            listener.onShowFailed("video is not ready");
                        }
                        return;
                    }
                    Method show = ReflectUtils.getMethod(adClass2, "show");
                    ReflectUtils.invoke(rewardedAd, show);
                }
                break;
                case "xiaomi": {
                    try {
                        final Object ad = platform0.ad;
                        Method show = ReflectUtils.getMethod(ad.getClass(), "show");
                        ReflectUtils.invoke(ad, show);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading().listener.videoListener.onShowFailed("something went wrong when trying to show XIAOMI rewardedvideo ad: " + e.getMessage());
                        isLoading().isImpressionReported();
                        break;
                    }
                }
                break;
                case "baidu": {
                    BaiduVideoAd ad = (BaiduVideoAd) platform0.ad;
                    Activity activity = isLoading().activity;
                    DuoKuAdSDK dkSdk = DuoKuAdSDK.getInstance();
                    dkSdk.showVideoImmediate(activity, ad.adCode);
                }
                break;
            }
        } else {
            VideoAdListener listener = isLoading().listener.videoListener;
            if (listener != null) {
                listener.onShowFailed("video is not ready");
            }
        }
    }

    private static void getCurrentRequestId() {
        isImpressionReported();
    }

    static void isImpressionReported() {
        LogUtils.i(TAG, "After pop the displayed ad from loaded AD list,currently remain loaded ad's number is: " + isLoading().loadedPlatforms.size());
        if (isLoading().loadedPlatforms.size() == 0) {
            LogUtils.i(TAG, "no more loaded ad in cache, load another batch.");
            isLoading().resetAndReload();
        }
    }

    private void isTimedOut() {
        // callback
        listener.videoListener.onSkipped();

        // 广告跳过时间回调埋点
        reportSlotEvent(ADEventForSlot.AD_EVENT_VIDEO_SKIP);

        // skipped report
        try {
            reportEvent(loadedAd.name, loadedAd.adParams.slotId, ADEvent.AD_EVENT_VIDEO_SKIP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelRequestTimer() {

        try {
            reportEvent(loadedAd.name, loadedAd.adParams.slotId, ADEvent.AD_EVENT_VIDEO_COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 广告播放完成的时间回调埋点
        reportSlotEvent(ADEventForSlot.AD_EVENT_VIDEO_COMPLETE);
        super.notifyShown();
    }

    @Override
    public final void notifyShown() {
        super.notifyShown();
    }

    @Override
    public final void onPrepare() {

    }

    @Override
    public void onDestroy() {}

    @Override
    public final void doShow() {
        // do nothing
    }
}
