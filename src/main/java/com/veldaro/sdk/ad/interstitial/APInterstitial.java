/*
 * Loads an interstitial ad from one of many ad platforms and shows the platform that
 * pickLoadedPlatform returns. loadInterstitial checks the caller and the preferred image size
 * before calling load. loadPlatform takes a platform key with its ADParams and runs the matching
 * loader, which mostly builds the platform's ad through reflection. Each loader ends in
 * onPlatformLoaded or onPlatformLoadFailed with an ADPlatform that holds the weight, key, ad
 * object and the request id captured when that load began. doShow runs the show path for the
 * picked key: either a direct platform call or a dialog that hosts a native view. The preferred
 * size, the vivoAd and inmobiAd objects and the closed flag are shared by loaders, show code and
 * listener callbacks, and onDestroy releases every loaded platform and then empties
 * loadedPlatforms.
 */
package com.veldaro.sdk.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.APAD;
import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.AdResource;
import com.veldaro.sdk.ad.interstitial.platform.FourThreeNineNineInterstitialAd;
import com.veldaro.sdk.ad.interstitial.platform.XiaomiInterstitialAd;
import com.veldaro.sdk.ad.listener.APInterstitialADListener;
import com.veldaro.sdk.ad.listener.AdListenerWrapper;
import com.veldaro.sdk.ad.nativ.fit.APIAPNative;
import com.veldaro.sdk.ad.nativ.fit.APNativeBase;
import com.veldaro.sdk.ad.nativ.fit.GAPNative;
import com.veldaro.sdk.ad.nativ.fit.HeadAPNative;
import com.veldaro.sdk.ad.nativ.fit.IMBAPNative;
import com.veldaro.sdk.ad.nativ.fit.VOAPNative;
import com.veldaro.sdk.ad.nativ.fit.ZKAPNative;
import com.veldaro.sdk.ad.utils.AdConfig2;
import com.veldaro.sdk.ad.reflect.OrientationUtils;
import com.veldaro.sdk.core.utils.ReflectUtils;
import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdManager;

import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * VELDARO SDK 的插屏广告
 */
public class APInterstitial extends APBaseAD {

    private static final String TAG = "APInterstitial";
    /**
     * Holds the "inmobi_native" loader built by the latest loadInmobiNative call. It is typed
     * Object, so each use casts it back to IMBAPNative, and each call replaces the previous
     * object.
     */
    private Object imbNative;
    /**
     * The "inmobi" interstitial built in loadInmobi. Its listener proxy reads this field only when
     * a callback fires, so callbacks report whatever object the latest loadInmobi call stored
     * here.
     */
    private Object inmobiAd;
    /**
     * The "vivo" interstitial built in loadVivo. Its listener proxy is created before this field
     * is assigned and reads the field at callback time, so callbacks see the object stored by the
     * most recent loadVivo call.
     */
    Object vivoAd;

    /**
     * 期望的广告图片宽度
     */
    private int preferWidth = 0;
    /**
     * 期望的广告图片高度
     */
    private int preferHeight = 0;
    /**
     * 判断vivo 原生广告是否关闭
     */
    boolean closed = false;

    /**
     * Passes the interstitial ad type and the configuration keys for retry count, retry interval
     * and the slot to the base class. It also wraps the caller's listener in an AdListenerWrapper
     * whose other two arguments are null.
     */
    public APInterstitial(Activity activity, String slotId, APInterstitialADListener listener) {
        super(activity, slotId, ADType.AD_TYPE_INTERSTITIAL.value,
                "ad_interstitial_retry_count",
                "ad_interstitial_retry_interval",
                "ad_interstitial",
                new AdListenerWrapper(null, listener, null));
    }

    /**
     * Left empty, as are onLoad and onRefresh below; loading for this ad type happens through
     * loadPlatform instead.
     */
    @Override
    public final void onPrepare() {

    }

    @Override
    public final void onLoad() {

    }

    @Override
    public final void onRefresh() {

    }

    /**
     * Empty and not marked as an override, so stopping the activity releases nothing here; only
     * destruction does.
     */
    public final void onActivityStopped() {

    }

    @Override
    public final void onActivityDestroyed() {
        // Activity destruction runs the same full teardown as an explicit onDestroy call,
        // releasing every loaded platform.
        this.onDestroy();
    }

    @Override
    public final void onPause2() {
        LogUtils.i(TAG, "veldaro_interstitial activity onPause trigger.");

        // Only platforms whose ad is an APNativeBase are paused. Ads held as raw platform SDK
        // objects get no pause call from this class.
        for (ADPlatform platform : loadedPlatforms) {
            if (platform.ad instanceof APNativeBase) {
                ((APNativeBase) platform.ad).onPause();
            }
        }
    }

    @Override
    public final void onResume2() {
        LogUtils.i(TAG, "veldaro_interstitial activity onResume trigger.");
        // Mirrors onPause2: resume is forwarded only to native ads held in loadedPlatforms.
        for (ADPlatform platform : loadedPlatforms) {
            if (platform.ad instanceof APNativeBase) {
                ((APNativeBase) platform.ad).onResume();
            }
        }
    }

    @Override
    public final List<String> defaultPlatforms() {
        // Seventeen platform keys. Each one has a matching case in loadPlatform and in doShow, so
        // a key added here also needs both a loader and a show path.
        return Arrays.asList("inmobi_native", "inmobi", "gdt", "tt", "tt_native", "gdt_native", "veldaro",
                "tcash", "zk_native", "vivo", "oppo", "meizu", "xiaomi", "tt_video_interstitial", "4399",
                "vivo_native", "baidu");
    }

    /**
     * A timeout does no cleanup here. A platform that answers late still calls onPlatformLoaded,
     * tagged with the request id captured when its load started.
     */
    @Override
    public final void onLoadTimeout() {
    }

    @Override
    public final void loadPlatform(String adPlatform, ADParams adParams) {
        // Dispatches on the exact, case-sensitive key. Each loader ends in onPlatformLoaded or
        // onPlatformLoadFailed for its key, either from a platform callback or, for baidu and a
        // few early checks, directly before it returns.
        switch (adPlatform) {
            case "gdt": {
                loadGdt(adParams);
                break;
            }
            case "tt": {
                loadTt(adParams);
                break;
            }
            case "inmobi": {
                loadInmobi(adParams);
                break;
            }
            case "inmobi_native": {
                loadInmobiNative(adParams);
                break;
            }
            case "tcash": {
                loadTcash(adParams);
                break;
            }
            case "gdt_native": {
                loadGdtNative(adParams);
                break;
            }
            case "tt_native": {
                loadTtNative(adParams);
                break;
            }
            case "veldaro": {
                loadVeldaroNative(adParams);
                break;
            }
            case "zk_native": {
                loadZkNative(adParams);
                break;
            }
            case "vivo": {
                loadVivo(adParams);
                break;
            }
            case "vivo_native": {
                loadVivoNative(adParams);
                break;
            }
            case "oppo": {
                loadOppo(adParams);
                break;
            }
            case "meizu": {
                loadMeizu(adParams);
                break;
            }
            case "xiaomi": {
                loadXiaomi(adParams);
                break;
            }
            case "tt_video_interstitial": {
                loadTtVideoInterstitial(adParams);
                break;
            }
            case "4399": {
                load4399(adParams);
                break;
            }
            case "baidu": {
                loadBaidu(adParams);
                break;
            }
            // An unknown key, such as "admob", starts no load and produces neither a loaded nor a
            // failed report for that key.
            default:
                break;
        }
    }

    /**
     * 百度插屏
     */
    private void loadBaidu(ADParams adParams) {
        // The block ad singleton is fetched by reflection, and its onDestoryBlock is called before
        // anything else. This is the same call the timeout handler in doShow makes after a show.
        Class duokuSDK = ReflectUtils.forName("com.duoku.alone.ssp.DuoKuAdSDK");
        Method getInstance = ReflectUtils.getMethod(duokuSDK, "getInstance");
        Object invoke = ReflectUtils.invoke(duokuSDK, getInstance);
        Method destoryAd = ReflectUtils.getMethod(duokuSDK, "onDestoryBlock");
        ReflectUtils.invoke(invoke, destoryAd);
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.i(TAG, "baidu interstitial ad load, slotID:" + slotID + ",weight:" + weight);
        // No network request is made here. The platform is reported loaded at once with a null ad,
        // and doShow does the real work from the slot id. A slot id that does not parse to a
        // non-zero int therefore fails only at show time, through notifyShowFailed.
        ADPlatform platform = new ADPlatform(weight, "baidu",
                null, currentRequestId, adParams);
        onPlatformLoaded(platform);
    }

    /**
     * vivo原生插屏
     */
    private void loadVivoNative(final ADParams adParams) {
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.i(TAG, "vivo_native interstitial ad load, slotID:" + slotID + ",weight:" + weight);
        // The global slot id is passed alongside adParams; the callback turns each outcome into a
        // ADPlatform tagged with the request id captured above.
        new VOAPNative(activity, ADType.AD_TYPE_INTERSTITIAL, adParams, getSlotID(), new ADCallback() {
            @Override
            public void success(APNativeBase nativeView) {
                // The loaded view becomes the platform's ad. doShow casts it to VOAPNative in the
                // "vivo_native" case, so it relies on the object passed here being of that type.
                ADPlatform platform = new ADPlatform(weight, "vivo_native",
                        nativeView, currentRequestId, adParams);
                onPlatformLoaded(platform);
            }

            // A failure keeps the key and request id but drops the view, and it folds code and
            // message into one text. For example, code 3 with msg "empty" gives
            // "code=3,msg=empty".
            @Override
            public void fail(int code, String msg, View ad) {
                ADPlatform platform = new ADPlatform(weight, "vivo_native",
                        null, currentRequestId, adParams);
                onPlatformLoadFailed(platform, "code=" + code + ",msg=" + msg);
            }
        }).loadTracks();
    }

    /**
     * 4399 插屏广告
     */
    private void load4399(final ADParams adParams) {

        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.i(TAG, "4399 interstitial ad load, slotID:" + slotID + ",weight:" + weight);
        // The listener is handed in before load is called. On success it receives the
        // FourThreeNineNineInterstitialAd itself, and doShow later shows that object's inner ad
        // field only if the field is not null.
        FourThreeNineNineInterstitialAd interstitialAd
                = new FourThreeNineNineInterstitialAd(activity, adParams,
                new Ad4399InterstitialAdListener() {
                    @Override
                    public void onFailed(String msg) {
                        ADPlatform platform = new ADPlatform(weight, "4399",
                                null, currentRequestId, adParams);
                        onPlatformLoadFailed(platform, msg);
                    }

                    @Override
                    public void onInterstitialAdloaded(FourThreeNineNineInterstitialAd loadedAd) {
                        ADPlatform platform = new ADPlatform(weight, "4399", loadedAd, currentRequestId, adParams);
                        onPlatformLoaded(platform);
                    }
                });
        interstitialAd.load();
    }

    /**
     * 穿山甲全屏视频插屏
     */
    private void loadTtVideoInterstitial(final ADParams adParams) {

        // Loads a full-screen video ad through reflection. Unlike loadTt, it skips the
        // notification switch and calls requestPermissionIfNecessary. It also sizes the image to
        // the whole screen, sets an orientation and sets no ad count.
        final String appID = adParams.appId;
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.i(TAG, "tt  video_interstitial ad load, slotID:" + slotID + ",weight:" + weight);

        AdConfig2.init(APCore.getContext());
        // The load is refused only when both conditions hold: AdConfig2 lists the slot as blocked
        // and the device is offline. A blocked slot on a connected device, or an unblocked slot
        // offline, still goes ahead. AdConfig2.init is called just before this check with the
        // application context.
        if (AdConfig2.isSlotBlocked(slotID) && !CoreUtils.isOnline(APCore.getContext())) {
            ADPlatform platform = new ADPlatform(weight, "tt_video_interstitial",
                    null, currentRequestId, adParams);
            onPlatformLoadFailed(platform, "current ad load policy(config) do not allow this case.");
            return;
        }

        // The manager comes from a class looked up by name through its static getInstance, called
        // with the activity.
        Class IRewardVideoAd = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWRNYW5hZ2VyRmFjdG9yeQ==");
        Method getInstance = ReflectUtils.getMethod(IRewardVideoAd, "getInstance", android.content.Context.class);
        Object ttAdManager = ReflectUtils.invoke(IRewardVideoAd, getInstance, activity);

        Method setDirectDownloadNetworkType = ReflectUtils.getMethod(ttAdManager.getClass(), "setDirectDownloadNetworkType", int[].class);
        Class TTAdConstant = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWRDb25zdGFudA==");
        // When cellular use is allowed, direct downloads are permitted on four network states (2G,
        // 3G, 4G and Wi-Fi); otherwise only on Wi-Fi. The int array is wrapped in a one-element
        // Object array so that it is the single argument of setDirectDownloadNetworkType.
        if (APAD.allowsCellular()) {
            int[] netList = new int[4];
            netList[0] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_2G");
            netList[1] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_3G");
            netList[2] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_4G");
            netList[3] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_WIFI");

            ReflectUtils.invoke(ttAdManager, setDirectDownloadNetworkType, new Object[]{netList});
        } else {
            int[] netList = new int[1];
            netList[0] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_WIFI");

            ReflectUtils.invoke(ttAdManager, setDirectDownloadNetworkType, new Object[]{netList});
        }

        // The app id from adParams and the host app's name from CoreUtils are set on the manager
        // before the slot is built.
        Method setAppId = ReflectUtils.getMethod(ttAdManager.getClass(), "setAppId", java.lang.String.class);
        ReflectUtils.invoke(ttAdManager, setAppId, appID);

        Method setName = ReflectUtils.getMethod(ttAdManager.getClass(), "setName", java.lang.String.class);
        ReflectUtils.invoke(ttAdManager, setName, CoreUtils.getAppName(activity));

        // Asks the manager to request permissions for the activity; only this video path does so,
        // and loadTt does not.
        Method requestPermissionIfNecessary = ReflectUtils.getMethod(ttAdManager.getClass(), "requestPermissionIfNecessary", android.content.Context.class);
        ReflectUtils.invoke(ttAdManager, requestPermissionIfNecessary, activity);

        Class Builder = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLkFkU2xvdCRCdWlsZGVy");
        Constructor<?> declaredConstructor = ReflectUtils.getConstructor(Builder);
        Object invoke = ReflectUtils.newInstance(declaredConstructor);


        Method TT_setCodeId = ReflectUtils.getMethod(Builder, "setCodeId", java.lang.String.class);
        Method TT_setImageAcceptedSize = ReflectUtils.getMethod(Builder, "setImageAcceptedSize", int.class, int.class);
        Method TT_setSupportDeepLink = ReflectUtils.getMethod(Builder, "setSupportDeepLink", boolean.class);
        Method TT_setOrientation = ReflectUtils.getMethod(Builder, "setOrientation", int.class);
        Method TT_build = ReflectUtils.getMethod(Builder, "build");

        // The accepted image size is the full screen size from CoreUtils, with element 0 as width
        // and element 1 as height. The preferred size set through setPreferImageSize is not used
        // here.
        int[] screenSize = CoreUtils.getScreenSize(activity);
        int verticalVal = ReflectUtils.getStaticInt(TTAdConstant, "VERTICAL");
        int horizontalVal = ReflectUtils.getStaticInt(TTAdConstant, "HORIZONTAL");

        // Each builder setter returns the builder, so the result of one invoke feeds the next. The
        // orientation is the VERTICAL constant when the activity is portrait and HORIZONTAL
        // otherwise.
        Object invoke_Builder = ReflectUtils.invoke(invoke, TT_setCodeId, slotID);
        invoke_Builder = ReflectUtils.invoke(invoke_Builder, TT_setImageAcceptedSize, screenSize[0], screenSize[1]);
        invoke_Builder = ReflectUtils.invoke(invoke_Builder, TT_setSupportDeepLink, true);
        invoke_Builder = ReflectUtils.invoke(invoke_Builder, TT_setOrientation, CoreUtils.isActivityPortrait(activity) ? verticalVal : horizontalVal);
        Object invoke1 = ReflectUtils.invoke(invoke_Builder, TT_build);

        Method createAdNative = ReflectUtils.getMethod(ttAdManager.getClass(), "createAdNative", Context.class);
        Object invoke_adNative = ReflectUtils.invoke(ttAdManager, createAdNative, activity);


        Class FullScreenVideoAdListener = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWROYXRpdmUkRnVsbFNjcmVlblZpZGVvQWRMaXN0ZW5lcg==");
        Method loadFullScreenVideoAd = ReflectUtils.getMethod(invoke_adNative.getClass(), "loadFullScreenVideoAd", invoke1.getClass(), FullScreenVideoAdListener);

        // The proxy acts on only two callback names and returns null for every method, handled or
        // not.
        Object o = ReflectUtils.newProxy(FullScreenVideoAdListener, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] objects) throws Throwable {
                if (method.getName().equals("onError")) {
                    ADPlatform platform = new ADPlatform(weight, "tt_video_interstitial", null,
                            currentRequestId, adParams);
                    // The error message is the second callback argument, objects[1].
                    // String.valueOf turns it into text, so a null message becomes "null".
                    onPlatformLoadFailed(platform, String.valueOf(objects[1]));
                } else if (method.getName().equals("onFullScreenVideoAdLoad")) {

                    LogUtils.i(TAG, "tt video interstitial platform loaded");

                    // The first callback argument, the loaded video ad, is stored as the
                    // platform's ad. doShow calls showFullScreenVideoAd on it with the activity.
                    ADPlatform platform = new ADPlatform(weight, "tt_video_interstitial", objects[0], currentRequestId, adParams);
                    onPlatformLoaded(platform);
                }
                return null;
            }
        });
        ReflectUtils.invoke(invoke_adNative, loadFullScreenVideoAd, invoke1, o);
    }

    /**
     * 小米插屏
     */
    private void loadXiaomi(final ADParams adParams) {

        // The XiaomiInterstitialAd is constructed with the activity, slot id and listener, and no
        // load method is called on it here. On success the object the listener receives becomes
        // the platform's ad, and doShow and onDestroy cast it to XiaomiInterstitialAd.
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.i(TAG, "xiaomi interstitial ad load, slotID:" + slotID + ",weight:" + weight);
        new XiaomiInterstitialAd(activity, slotID, new XiaomiInterstitialADListener() {

            @Override
            public void success(Object str) {
                ADPlatform platform = new ADPlatform(weight, "xiaomi",
                        str, currentRequestId, adParams);
                onPlatformLoaded(platform);
            }

            @Override
            public void fail(int code, String msg, View ad) {
                ADPlatform platform = new ADPlatform(weight, "xiaomi",
                        null, currentRequestId, adParams);
                onPlatformLoadFailed(platform, "code=" + code + ",msg=" + msg);
            }
        });

    }

    /**
     * 魅族插屏
     */
    private void loadMeizu(final ADParams adParams) {
        // Creates the ad by reflection from the activity and slot id, attaches a listener proxy
        // and then starts loading. The ad reference is final, so every callback and every stored
        // platform share that one instance.
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.i(TAG, "mz ad load, slotID:" + slotID + ", weight:" + weight);

        Class InterstitialAd = ReflectUtils.forName("Y29tLnNoZW5xaS5zZGsuSW50ZXJzdGl0aWFsQWQ=");
        Constructor<?> declaredConstructor = ReflectUtils.getConstructor(InterstitialAd, Context.class, java.lang.String.class);
        final Object ad = ReflectUtils.newInstance(declaredConstructor, activity, slotID);

        final Class InterstitialAdListener = ReflectUtils.forName("Y29tLnNoZW5xaS5saXN0ZW5lci5JbnRlcnN0aXRpYWxBZExpc3RlbmVy");
        Method setInterstitialAdListener = ReflectUtils.getMethod(InterstitialAd, "setInterstitialAdListener", InterstitialAdListener);
        Object returnInvokeProxy = ReflectUtils.newProxy(InterstitialAdListener, new InvocationHandler() {

            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                Log.i(TAG, "mz interstitial method invoke = " + method.getName());

                // A callback is identified by comparing its name with the listener interface's
                // methods at positions 0 to 3 of getMethods. Position 0 reports a failure using
                // the first argument as message, 1 a click, 2 a successful load and 3 a close. The
                // mapping therefore depends on the order in which getMethods returns them.
                Method[] methods = InterstitialAdListener.getMethods();

                if (method.getName().equals(methods[0].getName())) {
                    ADPlatform platformItem = new ADPlatform(weight, "meizu",
                            ad, currentRequestId, adParams);
                    // Unlike most loaders, the failed platform still carries the ad object rather
                    // than null.
                    onPlatformLoadFailed(platformItem, String.valueOf(objects[0]));
                } else if (method.getName().equals(methods[1].getName())) {
                    // Click and close go straight to the listener with the ad. No impression is
                    // forwarded from this platform's callbacks; doShow reports the impression
                    // event itself.
                    listener.click(ad);
                } else if (method.getName().equals(methods[2].getName())) {
                    LogUtils.i(TAG, "mz interstitial ad loaded");
                    ADPlatform platformItem = new ADPlatform(weight, "meizu",
                            ad, currentRequestId, adParams);
                    onPlatformLoaded(platformItem);
                } else if (method.getName().equals(methods[3].getName())) {
                    listener.closed(ad);
                }

                return null;
            }
        });

        // The listener is set before loadInterstitialAd is invoked, so load results have a
        // receiver.
        ReflectUtils.invoke(ad, setInterstitialAdListener, returnInvokeProxy);

        Method loadInterstitialAd = ReflectUtils.getMethod(InterstitialAd, "loadInterstitialAd");
        ReflectUtils.invoke(ad, loadInterstitialAd);
    }

    /**
     * oppo插屏广告
     */
    private void loadOppo(final ADParams adParams) {

        // Initialises the platform's manager singleton, then builds the ad for the activity and
        // slot id, attaches a listener proxy and loads.
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.i(TAG, "oppo ad load, slotID:" + slotID + ",weight:" + weight);

        /**
         * 调用appId初始化SDK
         */
        Class MobAdManager = ReflectUtils.forName("Y29tLm9wcG8ubW9iYWQuYXBpLk1vYkFkTWFuYWdlcg==");
        Method getInstance = ReflectUtils.getMethod(MobAdManager, "getInstance");
        Object invoke = ReflectUtils.invoke(MobAdManager, getInstance);

        Method init = ReflectUtils.getMethod(MobAdManager, "init", Context.class, java.lang.String.class);
        AdConfig2.init(APCore.getContext());
        // The manager is initialised with the application context and the app key from AdConfig2,
        // not with adParams.appId. AdConfig2.init is called just before.
        ReflectUtils.invoke(invoke, init, APCore.getContext(), AdConfig2.getAppKey());

        /**
         * 初始化广位ID，并其进行广告请求
         */
        Class InterstitialAd = ReflectUtils.forName("Y29tLm9wcG8ubW9iYWQuYXBpLmFkLkludGVyc3RpdGlhbEFk");
        Constructor<?> declaredConstructor = ReflectUtils.getConstructor(InterstitialAd, Activity.class, java.lang.String.class);
        final Object ad = ReflectUtils.newInstance(declaredConstructor, activity, slotID);


        Class InterstitialAdListener = ReflectUtils.forName("Y29tLm9wcG8ubW9iYWQuYXBpLmxpc3RlbmVyLklJbnRlcnN0aXRpYWxBZExpc3RlbmVy");
        Method setAdListener = ReflectUtils.getMethod(InterstitialAd, "setAdListener", InterstitialAdListener);
        // Callbacks are matched by name. onAdFailed and onAdReady report the load result, and both
        // carry the ad object; a failure's message is the first argument. onAdShow, onAdClick and
        // onAdClose go to the listener as impression, click and close.
        Object returnInvokeProxy = ReflectUtils.newProxy(InterstitialAdListener, new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                if (method.getName().equals("onAdFailed")) {
                    ADPlatform platformItem = new ADPlatform(weight, "oppo", ad, currentRequestId, adParams);
                    onPlatformLoadFailed(platformItem, String.valueOf(objects[0]));
                } else if (method.getName().equals("onAdReady")) {
                    LogUtils.i(TAG, "oppo interstitial ad loaded");

                    ADPlatform platformItem = new ADPlatform(weight, "oppo", ad, currentRequestId, adParams);
                    onPlatformLoaded(platformItem);
                } else if (method.getName().equals("onAdShow")) {
                    listener.impression(ad);
                } else if (method.getName().equals("onAdClick")) {
                    listener.click(ad);
                } else if (method.getName().equals("onAdClose")) {
                    listener.closed(ad);
                }

                return null;
            }
        });


        // The listener is attached before loadAd runs, so results of this load reach the proxy.
        ReflectUtils.invoke(ad, setAdListener, returnInvokeProxy);

        Method loadAd = ReflectUtils.getMethod(InterstitialAd, "loadAd");
        ReflectUtils.invoke(ad, loadAd);
    }

    /**
     * vivo插屏广告
     */
    private void loadVivo(final ADParams adParams) {

        // The ad's constructor takes the listener, so the proxy must exist before the ad does. The
        // proxy reaches the ad only through the vivoAd field.
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.i(TAG, "vivo ad load, slotID:" + slotID + ",weight:" + weight);

        Class VivoInterstitialAd = ReflectUtils.forName("Y29tLnZpdm8ubW9iaWxlYWQuaW50ZXJzdGl0aWFsLlZpdm9JbnRlcnN0aWFsQWQ=");
        Class AdListener = ReflectUtils.forName("Y29tLnZpdm8ubW9iaWxlYWQubGlzdGVuZXIuSUFkTGlzdGVuZXI=");

        Constructor<?> constructor = ReflectUtils.getConstructor(VivoInterstitialAd, Activity.class, java.lang.String.class, AdListener);
        Object obj = ReflectUtils.newProxy(AdListener, new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] objects) throws Throwable {
                // A null method is guarded before the switch on its name. Unknown callback names
                // match no case and return null.
                if (method == null) {
                    return null;
                }

                switch (method.getName()) {
                    case "onAdReady":
                        //广告加载成功
                        LogUtils.i(TAG, "vivo interstitial ad loaded");
                        ADPlatform platformItem = new ADPlatform(weight, "vivo",
                                vivoAd, currentRequestId, adParams);
                        onPlatformLoaded(platformItem);
                        break;
                    case "onAdFailed":
                        ADPlatform platformItem2 = new ADPlatform(weight, "vivo",
                                null, currentRequestId, adParams);
                        // The failure carries no ad, and its message is the second callback
                        // argument, objects[1].
                        onPlatformLoadFailed(platformItem2, String.valueOf(objects[1]));
                        break;
                    case "onAdClick":
                        //广告被点击
                        listener.click(vivoAd);
                        break;
                    case "onAdShow":
                        //广告曝光
                        listener.impression(vivoAd);
                        break;
                    case "onAdClose":
                        //广告关闭
                        listener.closed(vivoAd);
                        break;
                }

                return null;
            }
        });
        // The field is set before load is invoked on it, so results of that load see the new
        // object.
        vivoAd = ReflectUtils.newInstance(constructor, activity, slotID, obj);

        Method load = ReflectUtils.getMethod(VivoInterstitialAd, "load");
        ReflectUtils.invoke(vivoAd, load);
    }

    /**
     * 自开发广告-原生插屏
     */
    private void loadZkNative(final ADParams adParams) {
        // Same pattern as the other native loaders: the callback wraps either the view or the
        // failure under the "zk_native" key.
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        ZKAPNative inmobiNative = new ZKAPNative(activity, ADType.AD_TYPE_INTERSTITIAL,
                adParams, getSlotID(), new ADCallback() {
            @Override
            public void success(APNativeBase nativeView) {
                ADPlatform platform = new ADPlatform(weight, "zk_native", nativeView,
                        currentRequestId, adParams);
                onPlatformLoaded(platform);
            }

            @Override
            public void fail(int code, String msg, View ad) {
                ADPlatform platform = new ADPlatform(weight, "zk_native", null,
                        currentRequestId, adParams);
                onPlatformLoadFailed(platform, "code=" + code + ",msg=" + msg);
            }
        });
        // setSize must come before loadTracks. The size stored by setPreferImageSize is read at
        // this point, so changing it afterwards does not affect an ad that is already loading.
        inmobiNative.setSize(preferWidth, preferHeight);
        inmobiNative.loadTracks();

    }

    /**
     * tcash插屏
     */
    private void loadTcash(final ADParams adParams) {
        // Builds a PresageInterstitial from an AdConfig carrying the slot id, registers a callback
        // and loads. The same object reaches every callback and becomes the platform's ad, which
        // doShow casts back and shows.
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;

        io.presage.interstitial.PresageInterstitial presageInterstitial = new io.presage.interstitial.PresageInterstitial(activity, new AdConfig(slotID));
        presageInterstitial.setInterstitialCallback(new io.presage.interstitial.PresageInterstitialCallback() {
            @Override
            public void onAdError(io.presage.interstitial.PresageInterstitial presageInterstitial) {
                ADPlatform platformItem = new ADPlatform(weight, "tcash",
                        presageInterstitial, currentRequestId, adParams);
                // The failure text holds the key "tcash" where an error code would go, followed by
                // the app id. For example, appId "a1" gives "init tcash interstitial failed.error
                // code is: tcash,appId is: a1".
                onPlatformLoadFailed(platformItem, "init tcash interstitial failed.error code is: " + "tcash" + ",appId is: " + adParams.appId);
            }

            // Start, stop and click events are ignored, so a click on this platform reaches no
            // listener; only close and impression are forwarded.
            @Override
            public void onAdStarted(io.presage.interstitial.PresageInterstitial presageInterstitial) {

            }

            @Override
            public void onAdStopped(io.presage.interstitial.PresageInterstitial presageInterstitial) {
            }

            @Override
            public void onAdLoaded(io.presage.interstitial.PresageInterstitial presageInterstitial) {
                ADPlatform platformItem = new ADPlatform(weight, "tcash",
                        presageInterstitial, currentRequestId, adParams);
                onPlatformLoaded(platformItem);
            }

            @Override
            public void onAdClicked(io.presage.interstitial.PresageInterstitial presageInterstitial) {

            }

            @Override
            public void onAdClosed(io.presage.interstitial.PresageInterstitial presageInterstitial) {
                listener.closed(presageInterstitial);
            }

            @Override
            public void onAdImpression(io.presage.interstitial.PresageInterstitial presageInterstitial) {
                listener.impression(presageInterstitial);

            }
        });
        presageInterstitial.load();
    }

    /**
     * 原生插屏，把InMobi的原生广告改造为插屏效果
     */
    private void loadInmobiNative(final ADParams adParams) {
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        // Kept in the imbNative field rather than a local, so it stays reachable from this
        // instance after the loader returns.
        imbNative = new IMBAPNative(activity, ADType.AD_TYPE_INTERSTITIAL,
                adParams, getSlotID(), new ADCallback() {
            @Override
            public void success(APNativeBase nativeView) {
                ADPlatform platform = new ADPlatform(weight, "inmobi_native", nativeView,
                        currentRequestId, adParams);
                onPlatformLoaded(platform);
            }

            @Override
            public void fail(int code, String msg, View ad) {
                ADPlatform platform = new ADPlatform(weight, "inmobi_native", null,
                        currentRequestId, adParams);
                onPlatformLoadFailed(platform, "code=" + code + ",msg=" + msg);
            }
        });
        ((IMBAPNative) imbNative).setSize(preferWidth, preferHeight);
        ((IMBAPNative) imbNative).loadTracks();
    }

    /**
     * 设置广告图片的尺寸<br>
     * <p>
     * 在加载广告前调用方法，设定好需要的尺寸
     *
     * @param width  宽
     * @param height 高
     */
    public void setPreferImageSize(int width, int height) {
        // Both values are read by the loaders when each platform starts loading, so they must be
        // set before loadInterstitial. loadInterstitial throws only when both are zero or
        // negative, so a size of 0 by 300 passes its check.
        this.preferWidth = width;
        this.preferHeight = height;
    }

    /**
     * 广点通原生插屏
     */
    private void loadGdtNative(final ADParams adParams) {
        // Same flow as loadZkNative, but built as a GAPNative under the "gdt_native" key with the
        // preferred size.
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;

        GAPNative nativeAD = new GAPNative(activity, ADType.AD_TYPE_INTERSTITIAL,
                adParams, getSlotID(), new ADCallback() {
            @Override
            public void success(APNativeBase nativeView) {
                ADPlatform platform = new ADPlatform(weight, "gdt_native",
                        nativeView, currentRequestId, adParams);
                onPlatformLoaded(platform);
            }

            @Override
            public void fail(int code, String msg, View ad) {
                ADPlatform platform = new ADPlatform(weight, "gdt_native",
                        null, currentRequestId, adParams);
                onPlatformLoadFailed(platform, "code=" + code + ",msg=" + msg);
            }
        });
        nativeAD.setSize(preferWidth, preferHeight);
        nativeAD.loadTracks();

    }

    /**
     * 今日头条原生插屏
     */
    private void loadTtNative(final ADParams adParams) {
        // Builds a HeadAPNative for the "tt_native" key. Besides the preferred size, its
        // nativeAdType field is set from HeadAPNative.defaultPoolSize before loadTracks.
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;

        HeadAPNative inmobiNative = new HeadAPNative(activity, ADType.AD_TYPE_INTERSTITIAL,
                adParams, getSlotID(), new ADCallback() {
            @Override
            public void success(APNativeBase nativeView) {
                ADPlatform platform = new ADPlatform(weight, "tt_native", nativeView,
                        currentRequestId, adParams);
                onPlatformLoaded(platform);
            }

            @Override
            public void fail(int code, String msg, View ad) {
                ADPlatform platform = new ADPlatform(weight, "tt_native", null,
                        currentRequestId, adParams);
                onPlatformLoadFailed(platform, "code=" + code + ",msg=" + msg);
            }
        });
        inmobiNative.setSize(preferWidth, preferHeight);
        inmobiNative.nativeAdType = HeadAPNative.defaultPoolSize;
        inmobiNative.loadTracks();
    }

    /**
     * APPICPLAY原生插屏
     */
    private void loadVeldaroNative(final ADParams adParams) {
        // Builds an APIAPNative under the "veldaro" key with the preferred size. It reports
        // through the same success and fail shape as the other native loaders.
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;

        APIAPNative inmobiNative = new APIAPNative(activity, ADType.AD_TYPE_INTERSTITIAL,
                adParams, getSlotID(), new ADCallback() {
            @Override
            public void success(APNativeBase nativeView) {
                ADPlatform platform = new ADPlatform(weight, "veldaro", nativeView,
                        currentRequestId, adParams);
                onPlatformLoaded(platform);
            }

            @Override
            public void fail(int code, String msg, View ad) {
                ADPlatform platform = new ADPlatform(weight, "veldaro", null,
                        currentRequestId, adParams);
                onPlatformLoadFailed(platform, "code=" + code + ",msg=" + msg);
            }
        });
        inmobiNative.setSize(preferWidth, preferHeight);
        inmobiNative.loadTracks();
    }

    @Override
    public final void doShow() {

        // Does nothing once impressionReported is true. The impression event is reported with the
        // picked platform's key and slot id before the platform's own show call, so it is counted
        // even if showing then fails.
        if (!impressionReported) {
            reportEvent(pickLoadedPlatform().name, pickLoadedPlatform().adParams.slotId, ADEvent.AD_EVENT_IMPRESSION);

            // pickLoadedPlatform is called several times in this method, and it must return the
            // same platform each time for the event, the ad object and the chosen case to agree.
            Object adObject = pickLoadedPlatform().ad;
            switch (pickLoadedPlatform().name) {
                case "tt": {
                    Method showInteractionAd = ReflectUtils.getMethod(adObject.getClass(), "showInteractionAd", Activity.class);
                    ReflectUtils.invoke(adObject, showInteractionAd, activity);
                    break;
                }
                case "inmobi": {
                    Method show = ReflectUtils.getMethod(adObject.getClass(), "show");
                    ReflectUtils.invoke(adObject, show);
                    break;
                }
                case "inmobi_native":
                case "gdt_native":
                case "tt_native":
                case "veldaro":
                case "zk_native": {
                    // Native ads are hosted in a dialog with the interstitial style and layout.
                    // Back presses and outside touches cannot close it, so the close view is the
                    // only way out.
                    final APNativeBase nativeAD = (APNativeBase) pickLoadedPlatform().ad;

                    final Dialog dialog = new Dialog(activity, AdResource.Style.appic_interstitial);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View dialogView = activity.getLayoutInflater().inflate(AdResource.Layout.veldaro_interstitial, null);
                    final ViewGroup adContainer = (ViewGroup) dialogView.findViewById(AdResource.Id.appic_interstitial_adContainer);
                    final View closeButton = dialogView.findViewById(AdResource.Id.appic_interstitial_closeView);

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.setContentView(dialogView);
                    dialog.show();

                    // Binding is posted 100 ms later on the close view, because the container has
                    // no width until the dialog is laid out. showNativeInGroup then keeps retrying
                    // every 100 ms while the width is still zero.
                    closeButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNativeInGroup(adContainer, nativeAD);
                        }
                    }, 100);
                    // nativeAD.show is called right away here and again inside showNativeInGroup
                    // once the view is bound.
                    nativeAD.show();
                    break;
                }
                // This path differs from the shared native one in two ways. The close view also
                // sets closed and empties the container. Binding is tried only once after 100 ms,
                // so a container still at zero width at that moment stays empty.
                case "vivo_native": {
                    final VOAPNative nativeAD = (VOAPNative) pickLoadedPlatform().ad;
                    final Dialog dialog = new Dialog(activity, AdResource.Style.appic_interstitial);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View dialogView = activity.getLayoutInflater().inflate(AdResource.Layout.veldaro_interstitial, null);
                    final ViewGroup adContainer = (ViewGroup) dialogView.findViewById(AdResource.Id.appic_interstitial_adContainer);
                    final View closeButton = dialogView.findViewById(AdResource.Id.appic_interstitial_closeView);
                    View outmostView = dialogView.findViewById(AdResource.Id.appic_interstitial_outmostView);

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closed = true;
                            adContainer.removeAllViews();
                            dialog.cancel();
                        }
                    });

                    // A tap on the outermost view empties the container only after closed has been
                    // set. Nothing in this class sets closed back to false, so after one close
                    // every later tap there empties it.
                    outmostView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (closed) {
                                adContainer.removeAllViews();
                            }
                        }
                    });
                    dialog.setContentView(dialogView);
                    dialog.show();

                    closeButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The bound view, built for the container's measured width, replaces
                            // anything already in the container.
                            if (adContainer.getWidth() > 0) {
                                View view = nativeAD.bindView(adContainer, adContainer.getWidth());
                                adContainer.removeAllViews();
                                adContainer.addView(view);
                            }
                        }
                    }, 100);
                    //显示vivo native广告
                    nativeAD.show();
                    break;
                }
                case "tcash": {
                    // The object stored at load time is shown directly, with no reflection.
                    PresageInterstitial presageInterstitial = (PresageInterstitial) pickLoadedPlatform().ad;
                    presageInterstitial.show();
                    break;
                }
                case "gdt": {
                    Method show = ReflectUtils.getMethod(adObject.getClass(), "show");
                    ReflectUtils.invoke(adObject, show);
                    break;
                }
                // The "vivo" and "oppo" ads use the same showAd name, but each lookup is done on
                // its own object's runtime class.
                case "vivo": {
                    Method showAd = ReflectUtils.getMethod(adObject.getClass(), "showAd");
                    ReflectUtils.invoke(adObject, showAd);
                    break;
                }
                case "oppo": {
                    Method showAd = ReflectUtils.getMethod(adObject.getClass(), "showAd");
                    ReflectUtils.invoke(adObject, showAd);
                    break;
                }
                case "meizu": {
                    Method showInterstitialAd = ReflectUtils.getMethod(adObject.getClass(), "showInterstitialAd", Activity.class);
                    ReflectUtils.invoke(adObject, showInterstitialAd, activity);
                    break;
                }
                case "xiaomi": {
                    XiaomiInterstitialAd imbAD = (XiaomiInterstitialAd) adObject;
                    // Shows only when isAdAvailable is true, through the wrapper's inner ad field.
                    // Any exception from that reflective call is printed and swallowed, so nothing
                    // is shown and no failure is reported.
                    if (imbAD.isAdAvailable()) {
                        try {
                            Method show = ReflectUtils.getMethod(imbAD.ad.getClass(), "show");
                            ReflectUtils.invoke(imbAD.ad, show);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case "tt_video_interstitial": {
                    Method showFullScreenVideoAd = ReflectUtils.getMethod(adObject.getClass(), "showFullScreenVideoAd", Activity.class);
                    ReflectUtils.invoke(adObject, showFullScreenVideoAd, activity);
                    break;
                }
                case "admob": {
                    Method show = ReflectUtils.getMethod(adObject.getClass(), "show");
                    ReflectUtils.invoke(adObject, show);
                    break;
                }
                case "4399": {
                    FourThreeNineNineInterstitialAd imbAD = (FourThreeNineNineInterstitialAd) adObject;
                    // A null inner ad skips the show silently. onDestroy sets this field to null,
                    // so a released 4399 ad shows nothing.
                    if (imbAD.ad != null) {
                        imbAD.ad.show();
                    }
                    break;
                }
                case "baidu": {
                    final ADPlatform platformItem = pickLoadedPlatform();
                    ADParams adParams = platformItem.adParams;
                    int slotID;
                    // The slot id must parse as an int. "12345" becomes 12345, while "abc" or an
                    // empty string throws, is caught and becomes 0, and 0 ends the show with
                    // notifyShowFailed.
                    try {
                        slotID = Integer.parseInt(adParams.slotId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        slotID = 0;
                    }
                    if (slotID == 0) {
                        notifyShowFailed("baidu slotID is invalid, should be a positive integer");
                        break;
                    }

                    // The orientation is read from the activity at show time; it selects the
                    // vertical direction constant in portrait and the horizontal one otherwise.
                    boolean isPortrait = OrientationUtils.isPortrait(activity);

                    Class ViewEntity = ReflectUtils.forName("com.duoku.alone.ssp.entity.ViewEntity");
                    Constructor<?> declaredConstructor2 = ReflectUtils.getConstructor(ViewEntity);
                    Object viewEntity = ReflectUtils.newInstance(declaredConstructor2);

                    Class FastenEntity = ReflectUtils.forName("com.duoku.alone.ssp.FastenEntity");
                    int VIEW_BLOCK = ReflectUtils.getStaticInt(FastenEntity, "VIEW_BLOCK");
                    int VIEW_VERTICAL = ReflectUtils.getStaticInt(FastenEntity, "VIEW_VERTICAL");
                    int VIEW_HORIZONTAL = ReflectUtils.getStaticInt(FastenEntity, "VIEW_HORIZONTAL");

                    Method setType = ReflectUtils.getMethod(ViewEntity, "setType", int.class);
                    // The entity is set to the block view type, the direction chosen above and the
                    // parsed slot id as seat id before it is handed to showBlockView.
                    ReflectUtils.invoke(viewEntity, setType, VIEW_BLOCK);

                    Method setDirection = ReflectUtils.getMethod(ViewEntity, "setDirection", int.class);
                    ReflectUtils.invoke(viewEntity, setDirection, isPortrait ? VIEW_VERTICAL : VIEW_HORIZONTAL);

                    Method setSeatId = ReflectUtils.getMethod(ViewEntity, "setSeatId", int.class);
                    ReflectUtils.invoke(viewEntity, setSeatId, slotID);

                    Class TimeOutListener = ReflectUtils.forName("com.duoku.alone.ssp.listener.TimeOutListener");
                    final Class DuoKuAdSdk = ReflectUtils.forName("com.duoku.alone.ssp.DuoKuAdSDK");
                    Method getInstance = ReflectUtils.getMethod(DuoKuAdSdk, "getInstance");
                    final Object ttAdManager = ReflectUtils.invoke(DuoKuAdSdk, getInstance);
                    Method showBlockView = ReflectUtils.getMethod(ttAdManager.getClass(), "showBlockView", Activity.class, ViewEntity, TimeOutListener);

                    // When the invoked method is named timeout, the handler reports a close for
                    // the stored platform ad, which is null for this key since loadBaidu stores
                    // none. It then calls onDestoryBlock on the SDK singleton.
                    Object timeoutListener = new InvocationHandler() {
                        @Override
                        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {

                            if (method.getName().equals("timeout")) {

                                listener.closed(platformItem.ad);

                                Method destoryAd = ReflectUtils.getMethod(DuoKuAdSdk, "onDestoryBlock");
                                ReflectUtils.invoke(ttAdManager, destoryAd);
                            }

                            return null;
                        }
                    };

                    // Shows the block view for the activity, using the entity configured above and
                    // the handler above as the timeout argument.
                    ReflectUtils.invoke(ttAdManager, showBlockView, activity, viewEntity, timeoutListener);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Walks the current call stack looking for a frame whose method is named fail, in a class that
     * implements APInterstitialADListener. A listener's fail callback that calls loadInterstitial
     * puts such a frame on the stack, so in that case this returns true.
     */
    private static boolean isInLoadFailedCallback() {
        try {
            StackTraceElement[] stackTraces = new Throwable().getStackTrace();
            for (StackTraceElement stackTrace : stackTraces) {
                String classname = stackTrace.getClassName();
                Log.i(TAG, "isInvokedInLoadFailedCallbackMethod: " + classname);

                Class clazz = null;
                try {
                    // Each frame's class is loaded by name. A class that cannot be loaded is
                    // printed and skipped, so it can never match.
                    clazz = Class.forName(classname);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any method named fail matches, whatever its parameters, as long as its class is
                // assignable to the listener interface.
                if (clazz != null && APInterstitialADListener.class.isAssignableFrom(clazz)
                        && stackTrace.getMethodName().equals("fail")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Returns false when no frame matches, or when the stack walk itself throws.
        return false;
    }

    /**
     * 加载广告
     */
    public void loadInterstitial() {
        // The failed-callback check comes first, so a call made from a fail callback throws before
        // any event is reported.
        if (isInLoadFailedCallback()) {
            throw new RuntimeException("you must not invoke loadInterstitial method in it's 'failed' callback method.");
        } else {
            // The request event is reported before the size check, so a load with no preferred
            // size is still counted as a request before it throws.
            reportSlotEvent(ADEventForSlot.AD_EVENT_REQUEST);
            // Throws only when both dimensions are zero or less; one positive dimension is enough
            // to go on to load.
            if (preferWidth <= 0 && preferHeight <= 0) {
                throw new RuntimeException("prefer image size must be set before load.");
            }
            load();
        }
    }

    public boolean isReady() {
        // False once an impression has been reported, even if a platform is still held, and false
        // while no platform is loaded.
        return !impressionReported && pickLoadedPlatform() != null;
    }

    /**
     * 头条插屏
     */
    private void loadTt(final ADParams adParams) {
        // Loads an interaction ad through the same manager and builder classes as the video path.
        // It also turns off the SDK's own notifications through a direct TTAdManager cast, takes
        // the image size from the preferred size and asks for exactly one ad.
        final String appID = adParams.appId;
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final long currentRequestId = this.currentRequestId;
        LogUtils.v(TAG, "tt interstitial ad load: appID:" + appID + ", slotID:" + slotID + ",weight:" + weight);


        Class TTAdManagerFactory = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWRNYW5hZ2VyRmFjdG9yeQ==");
        Method getInstance = ReflectUtils.getMethod(TTAdManagerFactory, "getInstance", Context.class);
        Object ttAdManager = ReflectUtils.invoke(TTAdManagerFactory, getInstance, activity);

        Method setDirectDownloadNetworkType = ReflectUtils.getMethod(ttAdManager.getClass(), "setDirectDownloadNetworkType", int[].class);
        Class TTAdConstant = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWRDb25zdGFudA==");
        if (APAD.allowsCellular()) {
            int[] netList = new int[4];
            netList[0] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_2G");
            netList[1] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_3G");
            netList[2] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_4G");
            netList[3] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_WIFI");

            ReflectUtils.invoke(ttAdManager, setDirectDownloadNetworkType, new Object[]{netList});
        } else {
            int[] netList = new int[1];
            netList[0] = ReflectUtils.getStaticInt(TTAdConstant, "NETWORK_STATE_WIFI");

            ReflectUtils.invoke(ttAdManager, setDirectDownloadNetworkType, new Object[]{netList});
        }
        ((TTAdManager) ttAdManager).setAllowShowNotifiFromSDK(false);

        Method setAppId = ReflectUtils.getMethod(ttAdManager.getClass(), "setAppId", java.lang.String.class);
        ReflectUtils.invoke(ttAdManager, setAppId, appID);

        Method setName = ReflectUtils.getMethod(ttAdManager.getClass(), "setName", java.lang.String.class);
        ReflectUtils.invoke(ttAdManager, setName, CoreUtils.getAppName(activity));

        Class Builder = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLkFkU2xvdCRCdWlsZGVy");
        Constructor<?> declaredConstructor = ReflectUtils.getConstructor(Builder);
        Object invoke = ReflectUtils.newInstance(declaredConstructor);


        Method TT_setCodeId = ReflectUtils.getMethod(Builder, "setCodeId", java.lang.String.class);
        Method TT_setImageAcceptedSize = ReflectUtils.getMethod(Builder, "setImageAcceptedSize", int.class, int.class);
        Method TT_setSupportDeepLink = ReflectUtils.getMethod(Builder, "setSupportDeepLink", boolean.class);
        Method TT_setAdCount = ReflectUtils.getMethod(Builder, "setAdCount", int.class);
        Method TT_build = ReflectUtils.getMethod(Builder, "build");

        Object invoke_Builder = ReflectUtils.invoke(invoke, TT_setCodeId, slotID);
        // Uses preferWidth and preferHeight as given, so a size of 0 by 300 reaches the builder
        // unchanged.
        invoke_Builder = ReflectUtils.invoke(invoke_Builder, TT_setImageAcceptedSize, preferWidth, preferHeight);
        invoke_Builder = ReflectUtils.invoke(invoke_Builder, TT_setSupportDeepLink, true);
        invoke_Builder = ReflectUtils.invoke(invoke_Builder, TT_setAdCount, 1);
        Object invoke_Build = ReflectUtils.invoke(invoke_Builder, TT_build);

        Method createAdNative = ReflectUtils.getMethod(ttAdManager.getClass(), "createAdNative", Context.class);
        Object ttAdNative = ReflectUtils.invoke(ttAdManager, createAdNative, activity);

        Class InteractionAdListener = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWROYXRpdmUkSW50ZXJhY3Rpb25BZExpc3RlbmVy");
        Method loadInteractionAd = ReflectUtils.getMethod(ttAdNative.getClass(), "loadInteractionAd", invoke_Build.getClass(), InteractionAdListener);

        Object returnInvokeProxy = ReflectUtils.newProxy(InteractionAdListener, new InvocationHandler() {
            @Override
            public Object invoke(Object o, final Method method, final Object[] objects) throws Throwable {

                // The error message here is the first callback argument, unlike the video path,
                // which reads the second.
                if (method.getName().equals("onError")) {
                    ADPlatform platformItem = new ADPlatform(weight, "tt", null, currentRequestId, adParams);
                    onPlatformLoadFailed(platformItem, String.valueOf(objects[0]));
                } else if (method.getName().equals("onInteractionAdLoad")) {
                    // A null argument array or an empty list counts as a failure, and the failed
                    // platform then carries the argument array as its ad. Otherwise the first
                    // element of the list becomes the ad, and doShow calls showInteractionAd on
                    // it.
                    if (objects == null || (objects[0] instanceof List && ((List) objects[0]).isEmpty())) {
                        ADPlatform platformItem = new ADPlatform(weight, "tt", objects, currentRequestId, adParams);
                        onPlatformLoadFailed(platformItem, "tt interstitial ad is empty");
                    } else {
                        LogUtils.i(TAG, "tt interstitial platform loaded");
                        ADPlatform platformItem = new ADPlatform(weight, "tt",
                                ((List) objects[0]).get(0), currentRequestId, adParams);
                        onPlatformLoaded(platformItem);
                    }

                }

                return null;
            }
        });

        ReflectUtils.invoke(ttAdNative, loadInteractionAd, invoke_Build, returnInvokeProxy);
    }

    /**
     * 广点通插屏
     */
    private void loadGdt(final ADParams adParams) {
        // Constructs the ad from the activity, app id and slot id, attaches a listener proxy
        // through setADListener and then calls loadAD.
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final String appID = adParams.appId;
        final long currentRequestId = this.currentRequestId;
        LogUtils.v(TAG, "gdt veldaro_interstitial ad load，appID:" + appID + ",slotID:" + slotID + ",weight :" + weight);


        Class IRewardVideoAd = ReflectUtils.forName("Y29tLnFxLmUuYWRzLmludGVyc3RpdGlhbC5JbnRlcnN0aXRpYWxBRA==");
        Class IRewardVideoAdListener = ReflectUtils.forName("Y29tLnFxLmUuYWRzLmludGVyc3RpdGlhbC5JbnRlcnN0aXRpYWxBRExpc3RlbmVy");
        Constructor<?> declaredConstructor = ReflectUtils.getConstructor(IRewardVideoAd, Activity.class, java.lang.String.class, java.lang.String.class);
        final Object ad = ReflectUtils.newInstance(declaredConstructor, activity, appID, slotID);

        // Clicks go to the outer listener; impression and close events go through listener.
        Object returnInvokeProxy = ReflectUtils.newProxy(IRewardVideoAdListener, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method == null) {
                    return null;
                }

                switch (method.getName()) {
                    // onADOverlay is forwarded as a click, onADExposure as an impression and
                    // onADClosed as a close, all with the same ad object.
                    case "onADOverlay": {
                        //广告被点击
                        listener.click(ad);
                        break;
                    }
                    case "onADClosed":
                        //广告关闭
                        listener.closed(ad);
                        break;
                    case "onADExposure":
                        //广告曝光
                        listener.impression(ad);
                        break;
                    case "onADLoaded":
                        //广告加载成功
                        LogUtils.i(TAG, "gdt interstitial ad loaded");
                        ADPlatform platformItem = new ADPlatform(weight, "gdt",
                                ad, currentRequestId, adParams);
                        onPlatformLoaded(platformItem);
                        break;
                    case "onNoAD":
                        ADPlatform platformItem2 = new ADPlatform(weight, "gdt",
                                null, currentRequestId, adParams);
                        // No ad is carried on failure, and the message is the first argument.
                        onPlatformLoadFailed(platformItem2, String.valueOf(args[0]));
                        break;
                }

                return null;
            }
        });

        // The listener is attached before loadAD is invoked, so the load result has a receiver.
        Method setRewardVideoAdListener = ReflectUtils.getMethod(IRewardVideoAd, "setADListener", IRewardVideoAdListener);
        ReflectUtils.invoke(ad, setRewardVideoAdListener, returnInvokeProxy);

        Method loadAD = ReflectUtils.getMethod(IRewardVideoAd, "loadAD");
        ReflectUtils.invoke(ad, loadAD);

    }

    /**
     * inmobi插屏
     */
    private void loadInmobi(final ADParams adParams) {
        // Loads only when the slot id parses as a non-zero long. "1489" gives 1489 and proceeds,
        // while "abc" leaves slot at 0 and fails at once, without touching the platform SDK.
        final String slotID = adParams.slotId;
        final int weight = adParams.weight;
        final String appID = adParams.appId;
        final long currentRequestId = this.currentRequestId;
        long slot = 0;
        try {
            slot = Long.parseLong(slotID);
        } catch (Exception e) {

        }
        LogUtils.v(TAG, "inmobi veldaro_interstitial ad load, appID:" + appID + ",slotID:" + slot + ",weight:" + weight);
        if (slot == 0L) {
            ADPlatform platformItem = new ADPlatform(weight, "inmobi", null,
                    currentRequestId, adParams);
            onPlatformLoadFailed(platformItem, "no avaliable ad platform.");

        } else {
            Class InMobiSdk = ReflectUtils.forName("Y29tLmlubW9iaS5zZGsuSW5Nb2JpU2Rr");
            Method init = ReflectUtils.getMethod(InMobiSdk, "init", Context.class, java.lang.String.class);
            // The platform SDK is initialised with the activity and app id on every load, before
            // the ad object is built.
            ReflectUtils.invoke(InMobiSdk, init, activity, appID);

            Class InMobiInterstitial = ReflectUtils.forName("Y29tLmlubW9iaS5hZHMuSW5Nb2JpSW50ZXJzdGl0aWFs");
            Class InterstitialAdListener2 = ReflectUtils.forName("Y29tLmlubW9iaS5hZHMuSW5Nb2JpSW50ZXJzdGl0aWFsJEludGVyc3RpdGlhbEFkTGlzdGVuZXIy");
            Constructor<?> declaredConstructor = ReflectUtils.getConstructor(InMobiInterstitial, Context.class, long.class, InterstitialAdListener2);
            // The constructor takes the listener, so the proxy is made first. It reads inmobiAd at
            // callback time, and that field is assigned below once the constructor returns.
            Object returnInvokeProxy = ReflectUtils.newProxy(InterstitialAdListener2, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method == null) {
                        return null;
                    }

                    switch (method.getName()) {
                        case "onAdLoadSucceeded": {
                            //广告加载成功
                            LogUtils.i(TAG, "inmobi interstitial ad loaded");
                            ADPlatform platformItem = new ADPlatform(weight, "inmobi", inmobiAd,
                                    currentRequestId, adParams);
                            onPlatformLoaded(platformItem);
                            break;
                        }
                        // The failure keeps the ad object and uses the second argument as its
                        // message.
                        case "onAdLoadFailed":
                            //广告加载失败
                            ADPlatform platformItem = new ADPlatform(weight, "inmobi", inmobiAd,
                                    currentRequestId, adParams);
                            onPlatformLoadFailed(platformItem, String.valueOf(args[1]));
                            break;

                        case "onAdDisplayed":
                            //广告曝光
                            listener.impression(inmobiAd);
                            break;

                        case "onAdDismissed":
                            //广告被关闭
                            listener.closed(inmobiAd);
                            break;
                    }

                    return null;
                }
            });
            // The numeric slot, not the original string, is passed to the constructor along with
            // the activity and the proxy, and load is called on the stored object.
            inmobiAd = ReflectUtils.newInstance(declaredConstructor, activity, slot, returnInvokeProxy);

            Method load = ReflectUtils.getMethod(InMobiInterstitial, "load");
            ReflectUtils.invoke(inmobiAd, load);


        }
    }

    /**
     * 加载原生插屏广告的dialog
     */
    private void showNativeDialog(final APNativeBase nativeAD) {
        // Builds the same non-cancellable native dialog as the shared native case in doShow: a
        // close view that only cancels it, and a binding step posted 100 ms later.
        final Dialog dialog = new Dialog(activity, AdResource.Style.appic_interstitial);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = activity.getLayoutInflater().inflate(AdResource.Layout.veldaro_interstitial
                , null);
        final ViewGroup adContainer = (ViewGroup) dialogView.findViewById(AdResource.Id.appic_interstitial_adContainer);
        final View closeButton = dialogView.findViewById(AdResource.Id.appic_interstitial_closeView);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();

        closeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNativeInGroup(adContainer, nativeAD);
            }
        }, 100);

        nativeAD.show();

    }

    /**
     * 在指定container内展示广告内容，container尚未布局时稍后重试
     */
    private void showNativeInGroup(final ViewGroup adContainer, final APNativeBase nativeAD) {
        // Binds only once the container has a width: it replaces the container's children with the
        // bound view and calls show. Otherwise it retries in 100 ms for as long as the container
        // is visible. A container that stays visible at zero width keeps being polled, while a
        // hidden or gone one stops the retries.
        if (adContainer.getWidth() > 0) {
            View view = nativeAD.bindView(adContainer, adContainer.getWidth());
            adContainer.removeAllViews();
            adContainer.addView(view);

            nativeAD.show();
        } else {
            if (adContainer != null) {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNativeInGroup(adContainer, nativeAD);
                        }
                    }, 100);
                }
            }

        }
    }

    private void showVivoNativeDialog(final VOAPNative nativeAD) {
        // Same dialog as the "vivo_native" case in doShow. The close view sets closed and empties
        // the container, the outermost view empties it once closed is set, and binding is tried
        // once after 100 ms.
        final Dialog dialog = new Dialog(activity, AdResource.Style.appic_interstitial);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = activity.getLayoutInflater().inflate(AdResource.Layout.veldaro_interstitial, null);
        final ViewGroup adContainer = (ViewGroup) dialogView.findViewById(AdResource.Id.appic_interstitial_adContainer);
        final View closeButton = dialogView.findViewById(AdResource.Id.appic_interstitial_closeView);
        View outmostView = dialogView.findViewById(AdResource.Id.appic_interstitial_outmostView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closed = true;
                adContainer.removeAllViews();
                dialog.cancel();
            }
        });

        outmostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closed) {
                    adContainer.removeAllViews();
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();

        closeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adContainer.getWidth() > 0) {
                    View view = nativeAD.bindView(adContainer, adContainer.getWidth());
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }
        }, 100);

        //显示VIVO native广告
        nativeAD.show();

    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first. Each loaded platform is then released by type and by key
        // before the list is emptied.
        super.onDestroy();

        try {
            for (ADPlatform platform : loadedPlatforms) {
                // Native ads get destroy2. The key cases below call each SDK's own release method
                // by reflection, and a native ad whose key is not listed below gets only destroy2.
                if (platform.ad instanceof APNativeBase) {
                    ((APNativeBase) platform.ad).destroy2();
                }
                switch (platform.name) {
                    case "oppo": {
                        Method destroyAd = ReflectUtils.getMethod(platform.ad.getClass(), "destroyAd");
                        ReflectUtils.invoke(platform.ad, destroyAd);
                        break;
                    }
                    case "meizu": {
                        Method destory = ReflectUtils.getMethod(platform.ad.getClass(), "destory");
                        ReflectUtils.invoke(platform.ad, destory);
                        break;
                    }
                    case "xiaomi": {
                        // Recycles the inner ad only when it is present. Exceptions from that call
                        // are caught here, so they do not end the loop.
                        XiaomiInterstitialAd interstitialAd = (XiaomiInterstitialAd) platform.ad;
                        if (interstitialAd.ad != null) {
                            try {
                                Method recycle = ReflectUtils.getMethod(interstitialAd.ad.getClass(), "recycle");
                                ReflectUtils.invoke(interstitialAd.ad, recycle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case "4399": {
                        // The 4399 wrapper is released by dropping its inner ad and listener,
                        // which also makes a later show of it do nothing.
                        FourThreeNineNineInterstitialAd interstitialAd = (FourThreeNineNineInterstitialAd) platform.ad;
                        interstitialAd.ad = null;
                        interstitialAd.listener = null;
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any other exception ends the loop, so platforms after the failing one are not
            // released, and only a fixed message is logged.
            Log.e(TAG, "onDestroy exception ");
        }

        // Runs even after an exception in the loop, and only after the loop, so the release step
        // above still sees every entry.
        loadedPlatforms.clear();
    }
}
