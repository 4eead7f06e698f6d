/*
 * Loads and shows one ad slot's ads across several ad platforms. loadAd reads the slot's mediation
 * config from AdConfig, and loadAdFromJson reads it from a JSON object; each builds AdParams per
 * platform, registers the usable ones through addPendingPlatform, reports request events and
 * starts a RequestCountTimer. Platform results come back through onPlatformLoadSuccess and
 * onPlatformLoadFailed, which update platformLoadState and pendingPlatforms. A success raises
 * onAdLoaded once per round; when every pending platform has failed, handleLoadFailure either
 * retries through ReloadHandler or ends the round with failLoad. Subclasses supply the platform
 * list, showLoadedAd, onAdShow and the callbacks, and show() then uses getSelectedPlatform to pick
 * one loaded platform according to the fill mode.
 */
package com.ap.android.trunk.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.util.Log;

import com.ap.android.trunk.sdk.ad.utils.ADEventReporter;
import com.ap.android.trunk.sdk.ad.utils.AdConfig;
import com.ap.android.trunk.sdk.ad.utils.AdPlaceholder;
import com.ap.android.trunk.sdk.ad.utils.ModUtils;
import com.ap.android.trunk.sdk.ad.utils.PlatformWeight;
import com.ap.android.trunk.sdk.ad.utils.RequestCountTimer;
import com.ap.android.trunk.sdk.ad.utils.SequentialPlatformPicker;
import com.ap.android.trunk.sdk.ad.utils.WeightedPlatformPicker;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdManager;
import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils;
import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class APBaseAD implements Serializable {

    /**
     * Static, so it is shared by every instance and keyed by the ad type label. getPlatformList
     * returns the stored list object itself, so the splash-only remove calls in loadAd change this
     * shared entry for all later loads of that type.
     */
    public static final Map<String, List<String>> adTypePlatforms = new HashMap<>();

    /**
     * 无填充
     */
    public final static String MSG_NO_FILL = "no fill.";
    /**
     * 广告渲染错误
     */
    public final static String MSG_RENDER_FAILED = "render failed.";
    /**
     * no avaliable platform msg
     */
    public final static String MSG_NO_PLATFORM = "no avaliable ad platform.";
    /**
     * load ad failed msg
     */
    public final static String MSG_LOAD_LIMIT = "ad's load exceeds the limit or querying ad's limit failed.";
    /**
     * ad instance destroyed msg
     */
    public final static String MSG_DESTROYED = "current advertising instance has been destroyed.";
    /**
     * API name passed to CoreUtils.sendRequestWithParams for every slot-level event sent by
     * reportSlotEvent.
     */
    private static final String REPORT_SLOT_API = "api_1003";
    /**
     * msg to trigger reload action
     * 消息处理 中用以重新加载广告的标识
     */
    private static final int MSG_RELOAD = 0;
    /**
     * Tag used for all log lines in this class, including those from the timer callbacks and
     * ReloadHandler.
     */
    private final static String LOG_TAG = "APBaseAD";
    /**
     * 广告加载结果的requestID校验开关，
     * 开启时会过滤掉requestID不匹配的平台回调
     */
    protected boolean requireRequestMatch = true;
    /**
     * 选中的广告平台名称
     */
    @Keep
    private String chosedAdName;
    /**
     * Used as the key into AdConfig's slot and cached-type lookups and into the JSON "ad_slots"
     * object, and reported as the outer slot id for every event.
     */
    private String slotId;
    /**
     * Key passed to AdConfig.getRetryCount in initConfig; it is read again on each resetState.
     */
    private String retryConfigKey;
    /**
     * Key passed to AdConfig.getRetryIntervalSeconds; the value gives the delay between retry
     * rounds.
     */
    private String retryIntervalConfigKey;
    /**
     * Key passed to AdConfig.isLocalConfigEnabled; loadAd uses the local slot config only when
     * this flag and the global cache flag are both set.
     */
    private String cacheFlagConfigKey;
    /**
     * 广告类型标签
     */
    private String adType;
    /**
     * Filled lazily by getAdConfig, so it stays null until the first call to that method.
     */
    private AdConfig adConfig;
    /**
     * is ad slot info loaded from local config
     */
    private boolean useLocalConfig;
    /**
     * 重试次数
     */
    private int retryCount;
    /**
     * 重试间隔时间
     */
    private int retryIntervalSeconds;
    /**
     * loading的状态
     */
    boolean loading = false;
    /**
     * 是否已经请求成功
     */
    protected boolean loaded = false;
    /**
     * 是否已经展示
     * true:已经展示 false:还没有展示
     */
    protected boolean impressed = false;
    /**
     * 待加载广告的平台列表
     */
    private List<String> pendingPlatforms = new ArrayList<>();
    /**
     * 整个广告流程是否已经结束
     */
    private boolean finished = false;
    /**
     * 是否成功
     */
    private boolean succeeded = false;
    /**
     * 已加载成功的广告平台
     */
    private List<PlatformAd> loadedPlatforms = new ArrayList<>();
    /**
     * 最后一次请求的时间
     */
    private long lastRequestTime;
    /**
     * 广告内部计时器，用以在超时后执行超时的逻辑
     */
    private RequestCountTimer requestTimer;
    /**
     * 广告请求超时时间，单位：秒
     */
    protected double requestTimeoutSeconds;
    /**
     * 请求是否已经超时
     */
    private boolean timeoutFired = false;
    /**
     * 选择平台的时候是不是已经选择过了
     */
    private PlatformAd selectedPlatform;
    /**
     * 每一次广告请求的标识
     */
    public String requestId;
    /**
     * 已发起加载的平台列表
     */
    private List<String> pendingResults = new ArrayList<>();
    /**
     * Counts the platforms whose result the splash and banner timer ticks have already seen. It is
     * reset to 0 when a round starts and compared with platformLoadState.size() to tell when every
     * registered platform has answered.
     */
    private int completedCount = 0;
    /**
     * 广告的加载重试Handler
     */
    private ReloadHandler reloadHandler = new ReloadHandler();
    /**
     * 广告加载成功时是否停止请求计时器，默认是true
     */
    protected boolean stopTimerOnLoad = true;
    /**
     * 表示广告实例是否被销毁
     */
    protected boolean destroyed = false;

    /**
     * 为true时，加载流程结束后到达的成功回调将被忽略
     */
    private boolean allowEarlySuccess = true;

    /**
     * 广告平台加载的模式，2为漏斗方式
     */
    private int fillMode = 1;

    /**
     * 平台请求状态列表，如果请求结果都回来了，那么立刻执行加载广告或广告加载失败
     */
    private Map<String, Boolean> platformLoadState = new HashMap<>();

    /**
     * Instantiates a new Ap base ad.
     *
     * @param slotId                 the slot id
     * @param adType                 the ad type
     * @param retryConfigKey         the retry config key
     * @param retryIntervalConfigKey the retry interval config key
     * @param cacheFlagConfigKey     the cache flag config key
     */
    public APBaseAD(String slotId, final String adType, String retryConfigKey, String retryIntervalConfigKey, String cacheFlagConfigKey) {
        /*
        保存广告ID
         */
        this.slotId = slotId;
        this.retryConfigKey = retryConfigKey;
        this.retryIntervalConfigKey = retryIntervalConfigKey;
        this.cacheFlagConfigKey = cacheFlagConfigKey;
        this.adType = adType;
        // initConfig reads the three config keys, so it must run after they are assigned.
        initConfig();
    }

    /**
     * 加载流程结束后仍接受平台的加载成功
     */
    private void disallowEarlySuccess() {
        // With the flag false, the check in onPlatformLoadSuccess (!finished ||
        // !allowEarlySuccess) accepts a success that arrives after failLoad or finishLoad has
        // ended the round. It still sets loaded and calls onAdLoaded, provided no success was
        // recorded earlier in that round.
        allowEarlySuccess = false;
    }

    /**
     * Gets ad config. 获取广告配置
     *
     * @return the ad config
     */
    public final AdConfig getAdConfig() {
        // Uses the APCore context on the first call and reuses the stored instance afterwards.
        if (adConfig == null) {
            adConfig = AdConfig.getInstance(getContext());
        }
        return adConfig;
    }

    /**
     * Disable stop timer on load. 加载成功时不停止请求计时器
     */
    private void disableStopTimerOnLoad() {
        // With this flag false, a success leaves the request timer running. onTick or onTimeout
        // can then still call showLoadedAd once the timer decides.
        stopTimerOnLoad = false;
    }

    /**
     * Sets match request id. 是否currentRequestId 和 requestID相互匹配
     *
     * @param state the state
     */
    private void requestIdMatchChecking(boolean state) {
        // When false, both platform callbacks skip the requestId comparison, so results from an
        // earlier round are treated as results of the current one.
        requireRequestMatch = state;
    }

    /**
     * Is loading boolean.根据boolean变量判断是否广告正在加载中
     *
     * @return the boolean
     */
    private boolean isLoading() {
        return this.loading;
    }

    /**
     * Init config. 读取重试与超时配置，超时时间单位为秒
     */
    private void initConfig() {
        // ensure AdConfig is initialized
        AdConfig.getInstance(APCore.getContext());
        // retryCount is zeroed by failLoad, finishLoad and every accepted success. Only this
        // method restores it, and it runs in the constructor and in resetState.
        retryCount = AdConfig.getRetryCount(retryConfigKey);
        retryIntervalSeconds = AdConfig.getRetryIntervalSeconds(retryIntervalConfigKey);
        useLocalConfig = AdConfig.isLocalConfigEnabled(cacheFlagConfigKey);
        // Read in seconds; startRequestTimer turns it into milliseconds when it builds the timer.
        requestTimeoutSeconds = AdConfig.getRequestTimeoutSeconds();
    }

    /**
     * Set request timeout.
     * 广告请求超时时间 单位：秒
     *
     * @param seconds
     */
    private void setRequestTimeout(double seconds) {
        // Only timers built after this call use the new value, because startRequestTimer reuses a
        // timer that still exists. cancelRequestTimer clears the timer, so the next round picks
        // the value up.
        this.requestTimeoutSeconds = seconds;
    }

    /**
     * Gets platforms.
     * 通过广告类型，获取所有可用的的平台列表
     *
     * @return the platforms
     */
    private List<String> getPlatformList() {
        // Prefers a non-empty list registered for this ad type in adTypePlatforms. Otherwise it
        // falls back to the subclass's getPlatforms().
        if (adTypePlatforms.get(adType) != null) {
            if (adTypePlatforms.get(adType).size() > 0) {
                return adTypePlatforms.get(adType);
            }
        }
        return getPlatforms();
    }

    //  开始进行广告的加载
    protected final void loadAd() {
        // Every type except splash needs APCore's init flag. finished is cleared only further
        // down, so this failLoad produces a callback only if the previous round has not already
        // ended.
        if (!adType.equals(ADType.AD_TYPE_SPLASH.getLabel())) {
            /**
             * 判断是否有初始化
             */
            // 对于广告的读取，我们是要求如果没有初始化或者初始化没有完成，是不可以进行广告加载的
            if (!APCore.getInitSdkState().get()) {
                // 说明没有完成初始化或者没有初始化
                failLoad("59991");
                return;
            }
        }
        /*
        取消待处理的重新加载消息
         */
        if(reloadHandler!=null){
            // Drops a queued retry (what 0, the value of MSG_RELOAD), so a manual load is not
            // followed by a stale retry. When ReloadHandler itself calls loadAd, its message has
            // already been taken off the queue.
            reloadHandler.removeMessages(0);
        }
        /*
        表示已经有广告在加载了
         */
        if(loading){
            // loading is cleared by failLoad, finishLoad, handleLoadFailure and an accepted
            // success. A second call during a round just logs and returns.
            LogUtils.v(LOG_TAG,"already in loading,wait...");
            return;
        }

        /*
        表示已经广告加载完成了
         */
        if(loaded){
            // loaded stays true after a success until resetState runs, so further loads are
            // ignored until one of the reload methods resets the state.
            LogUtils.v(LOG_TAG,"already loaded...");
            return;
        }

        /*
        重置小广告的加载状态
         */
        if(platformLoadState.size()>0){
            // Starts a new round: the per-platform tracking is emptied, and finished is cleared so
            // that failLoad and finishLoad can end this round.
            platformLoadState.clear();
        }
        pendingResults.clear();
        completedCount = 0;
        this.finished = false;
        // 标识这里处于广告加载的状态上了
        loading = true;
        // loading was set just above, and failLoad puts it back to false together with the failure
        // callback.
        if(!getAdConfig().isNotEmpty()){
            // 本地没有配置文件没有广告渠道的时候，直接返回，不需要读取
            failLoad("51005");
            return;
        }

        // Only a cache-enabled global setting combined with this slot's local flag reaches the
        // config path; any other combination ends in the failLoad with code 51005 below.
        if(AdConfig.isCacheEnabled()&&useLocalConfig){
            // 检查广告缓存中，是否包含当前广告的类型，如果包含的话，那就进行继续进行广告的读取，如果不包含的化，则说明远程的配置中已经没有此类型的广告了，所以这个时候直接返回错误就可以了
            String adType = AdConfig.getCachedAdType(slotId);
            // The local adType shadows the field for the rest of this block. After the equality
            // check both hold the same text, so the splash tests below read the cached value.
            if (adType == null) {
                failLoad("51008");
                return;
            }
            // 广告类型不一致时加载失败
            if (!this.adType.equals(adType)) {
                failLoad("51008");
                return;
            }

            /**
             * check if params of ads available
             */
            Map<String, Object> adMediation = AdConfig.getSlotConfig(slotId);
            // A null slot config skips the whole block and falls through to the failLoad with code
            // 51008 at the end of the method.
            if (adMediation != null) {
                // 广告平台的信息，本地和上层SDK约定的id和key
                Map<String, Object> platformConfig = AdConfig.getPlatformConfigMap();
                // 获取当前广告可以请求的广告平台的列表
                List<String> platformList = getPlatformList();
                // Splash only. In landscape gdt is dropped first. Then one available platform is
                // drawn uniformly: with 3 available, Math.floor(random * 3) gives index 0, 1 or 2.
                // Drawing gdt removes veldaro and tick, and drawing anything else removes gdt,
                // so gdt never loads together with veldaro or tick. With none available the list
                // is left unchanged.
                if (adType.equals(ADType.AD_TYPE_SPLASH.getLabel())) {
                    /*
                    分别对横屏和竖屏开屏广告平台列表进行设置
                     */
                    if (CoreUtils.isPhoneInLandscape(APCore.getContext())) {
                        //横屏去除GDT
                        platformList.remove("gdt");
                    }
                    // Splash uses the same availability test as the load loops below: the SDK must
                    // be available and the AdParams must be non-null and pass isAvailable.
                    List<String> availablePlatform = new ArrayList<>();
                    for (String platform : platformList) {
                        boolean platformAvaliable = isPlatformAvailable(platform);
                        AdParams adParams = buildAdParams(platform, AdConfig.getPlatformConfigMap(), adMediation);
                        if (platformAvaliable && adParams != null && adParams.isAvailable()) {
                            availablePlatform.add(platform);
                        }
                    }
                    // 随机选中一个可用平台，决定保留gdt还是其他平台
                    int num = availablePlatform.size();
                    if (num > 0) {
                        int x = (int) Math.floor(Math.random() * num);
                        if (availablePlatform.get(x).equals("gdt")) {
                            platformList.remove("veldaro");
                            platformList.remove("tick");
                        } else {
                            platformList.remove("gdt");
                        }
                    }
                }
                /**
                 * 逐个遍历可用的广告平台
                 */
                // 读取请求广告平台的填充模式，根据模式进行广告的加载
                fillMode = MapUtils.getInt(adMediation, "ad_fill_mode");
                LogUtils.v(LOG_TAG, "load ad fill mode：" + fillMode);
                LogUtils.v(LOG_TAG, "load ad, adMediation config is：" + adMediation);
                // pendingPlatforms holds every name in platformList, including those found
                // unusable below. Each unusable one is removed by onPlatformLoadFailed, and
                // handleLoadFailure runs only when the list becomes empty. requestId is renewed
                // next, before any PlatformAd is built, so every PlatformAd made in the loops
                // carries the new id and passes the match check.
                pendingPlatforms.clear();
                pendingPlatforms.addAll(platformList);
                // 开始生成广告的唯一标识
                requestId = UUID.randomUUID().toString();
                // 尚未请求过mod配置时发起请求
                if (!ModUtils.isModRequested(APCore.getContext(), slotId)) {
                    ModUtils.requestMod(APCore.getContext(), slotId);
                }
                /** key是平台的名字 value表示定义好的各个平台的配置 */
                Map<String, APBaseAD.AdParams> adParamsMap = new HashMap<>();
                /**
                 * 用以收集所有平台的权重
                 */
                List<PlatformWeight> weightList = new ArrayList<>();
                // Only the value 2 selects the sequential branch; any other ad_fill_mode value
                // loads in parallel. getSelectedPlatform reads fillMode again later, so the value
                // also decides how the final platform is picked.
                if (fillMode == 2) {
                    /**
                     * 漏斗方式加载
                     */
                    for (String platform : platformList) {
                        // Usable platforms are collected into weightList in config order, with
                        // their AdParams kept by name in adParamsMap for the loop below.
                        boolean platformAvailable = isPlatformAvailable(platform);
                        // 根据平台的名字，获取该平台的appId和配置的广告位置
                        AdParams adParams = buildAdParams(platform, platformConfig, adMediation);
                        LogUtils.v(LOG_TAG, "load ad, platform : " + platform + ", adParams：" + adParams + "，platformAvaliable：" + platformAvailable);
                        if (platformAvailable && adParams != null && adParams.isAvailable()) {
                            // 平台被加了进去,增加权重(同时也是按照填充顺序，添加进去的)
                            weightList.add(new PlatformWeight(platform, adParams.weight));
                            adParamsMap.put(platform, adParams);
                        } else {
                            LogUtils.v(LOG_TAG, "ad platform: " + platform + ", " + MSG_NO_PLATFORM);
                            // 广告平台加载失败
                            PlatformAd platformAd = new PlatformAd(0, platform, null, requestId, adParams);
                            // The failure carries a weight of 0 and no ad object. If every name in
                            // platformList fails here, pendingPlatforms empties inside this loop
                            // and handleLoadFailure runs before any platform is registered.
                            onPlatformLoadFailed(platformAd, "51002");
                        }
                    }
                    SequentialPlatformPicker.pick(weightList);
                    for (PlatformWeight platformWeight : weightList) {
                        LogUtils.i(LOG_TAG, "漏斗方式进行加载 ： " + platformWeight.platformName + " , weight ： " + platformWeight.weight);
                        // Each platform left in weightList is registered and reported with its own
                        // AdParams slot id, looked up by name. If a name appears twice in the
                        // config, the lookup returns the AdParams stored last.
                        addPendingPlatform(platformWeight.platformName, adParamsMap.get(platformWeight.platformName));
                        reportEvent(platformWeight.platformName, adParamsMap.get(platformWeight.platformName).slotId, ADEvent.AD_EVENT_REQUEST);
                    }
                } else {
                    /**
                     * 并行加载
                     */
                    for (String platform : platformList) {
                        // In parallel mode each usable platform is registered as soon as it is
                        // checked, and its request event is reported at once.
                        boolean platformAvailable = isPlatformAvailable(platform);
                        AdParams adParams = buildAdParams(platform, platformConfig, adMediation);
                        LogUtils.v(LOG_TAG, "load ad, platform : " + platform + ", adParams：" + adParams + "，platformAvaliable：" + platformAvailable);
                        if (platformAvailable && adParams != null && adParams.isAvailable()) {
                            addPendingPlatform(platform, adParams);
                            reportEvent(platform, adParams.slotId, ADEvent.AD_EVENT_REQUEST);
                        } else {
                            // 广告进行加载失败的回调
                            LogUtils.v(LOG_TAG, "ad platform: " + platform + ", " + MSG_NO_PLATFORM);
                            // 广告平台加载失败
                            PlatformAd platformAd = new PlatformAd(0, platform, null, requestId, adParams);
                            // Same failure path as the sequential branch: the name leaves
                            // pendingPlatforms, and the last one leaving triggers
                            // handleLoadFailure.
                            onPlatformLoadFailed(platformAd, "51002");
                        }
                    }
                }
                // 开始轮询广告填充的状态
                // No timer for a round that every platform has already failed (failLoad or a
                // queued retry ended it inside the loops above).
                if (loading || loaded) {
                    startRequestTimer();
                }
                return;
            }
        }else {
            // 进行广告加载失败的回调
            failLoad("51005");
            return;
        }
        // 没有找到对应的广告位的配置信息
        failLoad("51008");
    }

    /**
     * Load ad from server json data.
     *
     * @param jsonObject the json object
     */
    protected final void loadAdFromJson(JSONObject jsonObject) {

        /*
        取消待处理的重新加载消息
         */
        if (reloadHandler != null) {
            // Same per-round guards and resets as loadAd, except that this path has no SDK init
            // check and no local-config or cache check.
            reloadHandler.removeMessages(0);
        }
        /*
        表示已经有广告再加载了
         */
        if (loading) {
            LogUtils.v(LOG_TAG, "already in loading,wait...");
            return;
        }

        /*
        表示广告已经加载结束了
         */
        if (loaded) {
            LogUtils.v(LOG_TAG, "already loaded...");
            return;
        }

        /*
        重置小平台的加载状态
         */
        if (platformLoadState.size() > 0) {
            platformLoadState.clear();
        }
        pendingResults.clear();
        completedCount = 0;
        this.finished = false;
        loading = true;

        // Any exception thrown inside this block, such as a missing "ad_slots", slot entry,
        // "ad_type" or "ad_mediation" key, ends the round with failLoad and code 51002.
        try {
            // 获取当前slotId对应的广告配置的信息
            JSONObject slotConfig = jsonObject.getJSONObject("ad_slots").getJSONObject(slotId);
            String adType = slotConfig.getString("ad_type");
            // JSONObject.getString throws when the key is missing, so that case goes to the catch
            // block. A type different from this.adType falls through to the failLoad with code
            // 51008.
            if (adType != null) {
                // 判断当前传入的广告类型，和当前广告请求的广告类型是不是一致的
                if (this.adType.equals(adType)) {
                    // 获取当前广告的配置，如果找不到就返回null
                    Map<String, Object> adMediation = CoreUtils.jsonToMap(slotConfig.getJSONObject("ad_mediation"));
                    /*
                    check if config map is empty
                     */
                    if (adMediation == null) {
                        // 进行广告加载的失败回调
                        failLoad("51008");
                        return;
                    }
                    /**
                     * 逐个遍历可用的广告平台
                     */

                    fillMode = MapUtils.getInt(adMediation, "ad_fill_mode");
                    LogUtils.v(LOG_TAG, "load ad fill mode：" + fillMode);

                    LogUtils.v(LOG_TAG, "load ad, adMediation config is：" + adMediation);
                    pendingPlatforms.clear();
                    // Unlike loadAd, this path does no landscape or splash filtering, so
                    // pendingPlatforms and the loops use getPlatformList() unchanged.
                    pendingPlatforms.addAll(getPlatformList());

                    // 标识获取广告做的标志
                    requestId = UUID.randomUUID().toString();

                    // key是平台的名字
                    Map<String, AdParams> adParamsMap = new HashMap<>();
                    //* 用以收集所有平台的权重
                    List<PlatformWeight> weightList = new ArrayList<>();
                    // buildAdParams receives null as the platform config here, so the app id
                    // lookup is made on a null map, while slot id and weight still come from
                    // adMediation.
                    List<String> platformList = getPlatformList();

                    if (fillMode == 2) {
                        /**
                         * 漏斗方式加载
                         */
                        //for循环遍历配置好了的各个平台
                        for (String platform : platformList) {
                            boolean platformAvailable = isPlatformAvailable(platform);
                            // 拿到各个配置好了的平台和广告位ID，这里不传平台配置
                            AdParams adParams = buildAdParams(platform, null, adMediation);
                            LogUtils.v(LOG_TAG, "load ad, platform : " + platform + ", adParams：" + adParams + "，platformAvaliable：" + platformAvailable);
                            if (platformAvailable && adParams != null && adParams.isAvailable()) {
                                weightList.add(new PlatformWeight(platform, adParams.weight));
                                adParamsMap.put(platform, adParams);
                            } else {
                                LogUtils.v(LOG_TAG, "ad platform: " + platform + ", " + MSG_NO_PLATFORM);
                                // 表示当前一个广告平台加载失败了，进行回调
                                PlatformAd platformAd = new PlatformAd(0, platform, null, requestId, adParams);
                                onPlatformLoadFailed(platformAd, "51002");
                            }
                        }
                        SequentialPlatformPicker.pick(weightList);
                        // 漏斗方式加载
                        for (PlatformWeight platformWeight : weightList) {
                            LogUtils.i(LOG_TAG, "漏斗方式进行加载 ： " + platformWeight.platformName + " , weight ： " + platformWeight.weight);
                            addPendingPlatform(platformWeight.platformName, adParamsMap.get(platformWeight.platformName));
                            reportEvent(platformWeight.platformName, adParamsMap.get(platformWeight.platformName).slotId, ADEvent.AD_EVENT_REQUEST);
                        }
                    } else {
                        /**
                         * 并行加载
                         */
                        for (String platform : platformList) {
                            boolean platformAvailable = isPlatformAvailable(platform);
                            AdParams adParams = buildAdParams(platform, null, adMediation);
                            LogUtils.v(LOG_TAG, "load ad, platform : " + platform + ", adParams：" + adParams + "，platformAvaliable：" + platformAvailable);
                            if (platformAvailable && adParams != null && adParams.isAvailable()) {
                                addPendingPlatform(platform, adParams);
                                reportEvent(platform, adParams.slotId, ADEvent.AD_EVENT_REQUEST);
                            } else {
                                LogUtils.v(LOG_TAG, "ad platform: " + platform + ", " + MSG_NO_PLATFORM);
                                // 表示当前一个广告平台加载失败了，进行回调
                                PlatformAd platformAd = new PlatformAd(0, platform, null, requestId, adParams);
                                onPlatformLoadFailed(platformAd, "51002");
                            }
                        }
                    }
                    //开始轮询广告的请求情况
                    if (loading || loaded) {
                        startRequestTimer();
                    }
                    return;
                }
            }
            // 进行广告加载的失败回调
            failLoad("51008");
        } catch (Exception e) {
            // The catch also covers exceptions thrown by the callbacks reached from the loops. If
            // the round has already ended, the failLoad below does nothing.
            LogUtils.w(LOG_TAG, "", e);
            failLoad("51002");

        }
    }

    /**
     * Report ad platform event.
     *
     * @param platform    the platform
     * @param slotID      the slot id
     * @param adEventEnum the ad event enum
     */
    public final void reportEvent(String platform, String slotID, ADEvent adEventEnum) {
        // veldaro events are never reported. tick request events are dropped only for splash,
        // and other tick splash events have the placeholder slot id replaced before reporting.
        if (platform.equals("veldaro")) {
            // platform must not be null: the first equals call dereferences it before the later
            // null checks run.
            LogUtils.i(LOG_TAG, "ignore all api ad's events");
        } else if (platform != null && platform.equals("tick") && adType.equals(ADType.AD_TYPE_SPLASH.getLabel()) && adEventEnum == ADEvent.AD_EVENT_REQUEST) {
            LogUtils.i(LOG_TAG, "ignore tick_splash's request event");
        } else {
            if (platform != null && platform.equals("tick") && adType.equals(ADType.AD_TYPE_SPLASH.getLabel())) {
                // The placeholder is replaced only for tick splash events other than request, and
                // only when slotID equals the placeholder text exactly; any other slotID passes
                // through unchanged.
                if (slotID.equals("#template_placement_id#")) {
                    LogUtils.i(LOG_TAG, "placementID is 'placeholder', replace it with the real placementID: " + AdPlaceholder.placeholderId);
                    slotID = AdPlaceholder.placeholderId;
                }
            }
            // Each event carries both the outer slot id and the platform-level slot id, tagged
            // with the current requestId field. An event reported after a new round has started
            // therefore carries the new round's id.
            ADEventReporter.report(platform, getSlotID(), slotID, adEventEnum, requestId);
        }
    }

    /**
     * Report ad slot event.
     *
     * @param event the event
     */
    public final void reportSlotEvent(final ADEventForSlot event) {
        /*
        一次广告请求对应一个RequestID，方便事件上报
         */
        final String tempRequestId = requestId;

        // The request sends four fields: slot id, the event's value string, the current time in
        // milliseconds as text, and the request id captured above.
        LogUtils.i("reportEvent", "[reportSlotEvent] adType: " + adType + ", event: " + event + ", slot: " + getSlotID() + ", requestID:" + tempRequestId);


        //上报
        CoreUtils.sendRequestWithParams(APCore.getContext(), REPORT_SLOT_API, true,
                CoreUtils.buildParams(
                        new String[]{"slot_id", "event", "timestamp", "request_id"},
                        new Object[]{getSlotID(), event.getValue(), System.currentTimeMillis() + "", tempRequestId}),
                new HttpCallback() {
            @Override
            public void success(Object rs) {
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void error(String message) {
                // Only the error callback does anything, and it logs. Nothing in this class
                // retries a failed slot report.
                LogUtils.i("reportEvent", "[reportSlotEvent] ad event report failed, " + message);
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onRequestFinish() {
            }
        });
    }

    /**
     * 根据当前的平台的名字获取平台的AdParams
     *
     * @param platform 平台名称，内置的自带的
     * @return ad params
     */
    private AdParams getAdParams(String platform) {
        AdParams adParams = null;
        // Reads the locally stored slot and platform config. Any exception thrown while reading it
        // or building the params goes to CoreUtils.handleExceptions, and null is returned.
        try {
            AdConfig adConfig = getAdConfig();
            // 获取当前配置的广告信息
            Map<String, Object> adMediation = AdConfig.getSlotConfig(slotId);
            // 平台配置的映射信息
            Map<String, Object> platformConfig = AdConfig.getPlatformConfigMap();
            adParams = buildAdParams(platform, platformConfig, adMediation);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        return adParams;
    }

    /**
     * 获取对应平台的广告位ID
     *
     * @param platform       加载平台
     * @param platformConfig 平台的所有参数
     * @param adMediation    各平台的排序及weight等信息
     * @return ad params
     */
    private static AdParams buildAdParams(String platform, Map<String, Object> platformConfig, Map<String, Object> adMediation) {
        // 根据当前的平台的名称,拿到对应的配置
        PlatformConfig config = getPlatformConfig(platform);
        // Returns null only when the app id, placement and weight keys are all null or blank; the
        // assets key is not part of this test. For veldaro the app id key is null, but the
        // placement key is set, so params are still built.
        if ((config.appIdKey == null || config.appIdKey.trim().equals(""))
                && (config.placementKey == null || config.placementKey.trim().equals(""))
                && (config.weightKey == null || config.weightKey.trim().equals(""))) {
            return null;
        }
        // 根据当前平台的名字，获取对应平台的AppId和广告的ID,接着就是网络权重
        String slotId = MapUtils.getString(adMediation, config.placementKey);
        // Weight and assets type come from the slot's mediation map, and the app id comes from the
        // platform map. AdParams.isAvailable later rejects params whose weight is 0 or below.
        int weight = MapUtils.getInt(adMediation, config.weightKey);
        // 当前某个三方广告商的渠道 appID 是多少
        String appId = MapUtils.getString(platformConfig, config.appIdKey);
        int assetsType = MapUtils.getInt(adMediation, config.assetsKey);
        return new AdParams(appId, slotId, weight, assetsType);
    }

    /**
     * 某一个平台是不是可以使用
     *
     * @param platform the platform
     * @return the boolean
     */
    private static boolean isPlatformAvailable(String platform) {
        boolean isAvailable;
        try {
            // Only the part before the first underscore is the SDK name: "abc_native" is looked up
            // as "abc", so variants of one SDK share a single availability check.
            String[] platforms = platform.split("_");
            platform = platforms[0].trim();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        // veldaro needs no SDK and is always available. Any other name is looked up in
        // AdManager.
        switch (platform) {
            case "veldaro": {
                isAvailable = true;
                break;
            }
            default:
                // Every name other than veldaro is resolved through AdManager, and the answer
                // comes from that SDK's isSDKAvaliable with the APCore context.
                AdSDK adsdk = AdManager.getInstance().getAdSDK(platform);
                isAvailable = adsdk.isSDKAvaliable(APCore.getContext());
        }
        return isAvailable;
    }

    /**
     * 获取广告的配置信息
     *
     * @param platform
     * @return
     */
    private static PlatformConfig getPlatformConfig(String platform) {
        /*  切割广告三方的平台商名称 */
        String sdkName;
        try {
            // Splits the name the same way isPlatformAvailable does. If the split throws, the full
            // name is used as the SDK name.
            String[] platforms = platform.split("_");
            sdkName = platforms[0];
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
            sdkName = platform;
        }
        PlatformConfig config;
        // veldaro uses fixed native keys and no app id key.
        switch (sdkName) {
            case "veldaro":
                // Fixed keys are used with a null app id key and an empty assets key, so veldaro
                // params depend only on the slot's mediation map.
                config = PlatformConfig.createPlacementConfig("native_placementid", "native_weight");
                break;
            default:
                AdSDK adSDK = AdManager.getInstance().getAdSDK(sdkName);
                String placementConfigKey = adSDK.getPlacementKey();
                String weightConfigKey = adSDK.getPlacementWeightKey();
                //广告类型的配置设置
                String assetsTypeKey = "";
                // The suffix tests look at the full platform name, not sdkName. "video" is checked
                // after "native", so a name such as "x_native_video" ends up with the video
                // placement and weight keys but keeps the native assets key.
                if (platform.contains("native")) {
                    placementConfigKey = adSDK.getNativePlacmentKey();
                    weightConfigKey = adSDK.getNativePlacementWeightKey();
                    assetsTypeKey = adSDK.getNativeAssetsTypePlacementKey();
                }
                if (platform.contains("video")) {
                    placementConfigKey = adSDK.getVideoPlacementKey();
                    weightConfigKey = adSDK.getVideoPlacementWeightKey();
                }
                // 构建对应的广告的配置信息
                config = PlatformConfig.createConfig(adSDK.getAppIDKey(), placementConfigKey, weightConfigKey, assetsTypeKey);
        }
        return config;
    }

    /**
     * Add pending platform.
     * 标识当前的广告已经在加载中，分别对pendingResults  platformLoadState 2个集合，进行当前已经加载点信息记录
     *
     * @param platformName the platform name
     */
    @Deprecated
    private void addPendingPlatformLegacy(String platformName) {
        pendingResults.add(platformName);
        platformLoadState.put(platformName, false);
    }

    /**
     * Add pending platform.
     * 记录开始加载的平台，并将其反馈状态置为未反馈
     */
    protected void addPendingPlatform(String platformName, AdParams adParams) {
        // pendingResults holds names whose result the splash or banner tick has not counted yet,
        // and false in platformLoadState means no result has arrived. This method is protected and
        // not final, so a subclass may override it and receives the AdParams of each registered
        // platform.
        pendingResults.add(platformName);
        platformLoadState.put(platformName, false);
    }

    /**
     * Start request timer.
     * 开始启动广告请求的定时器
     */
    private void startRequestTimer() {

        // A new timer is built only when none exists. cancelRequestTimer clears the field, so a
        // round that ended through it gets a fresh timer built with the current timeout.
        if (requestTimer == null) {
            LogUtils.v(LOG_TAG, "start ad request count timer...");
            // The timeout in seconds is scaled to milliseconds and truncated: 3.5 s gives 3500 ms,
            // and 0.0004 s gives 0.
            requestTimer = new RequestCountTimer((long) (requestTimeoutSeconds * 1000)) {
                @Override
                public void onTick() {
                    // The per-tick completion check runs only for splash and banner; other types
                    // end through onTimeout or through the platform callbacks.
                    if (adType.equals(ADType.AD_TYPE_SPLASH.getLabel()) || adType.equals(ADType.AD_TYPE_BANNER.getLabel())) {
                        Iterator<String> iterator = pendingResults.iterator();
                        while (iterator.hasNext()) {
                            String platform = iterator.next();
                            // Each name in pendingResults was put into platformLoadState by
                            // addPendingPlatform, so the lookup finds a value. A name is counted
                            // once and then removed from pendingResults.
                            if (platformLoadState.get(platform)) {
                                completedCount++;
                                iterator.remove();
                            }
                        }
                        // Example: with three registered platforms and two answers, completedCount
                        // is 2 and the timer keeps running; the tick after the third answer makes
                        // it 3, which equals the size, so the round is decided.
                        if (completedCount == platformLoadState.size()) {
                            // This cancels the timer without clearing the field. On the
                            // showLoadedAd path startRequestTimer therefore builds no new timer
                            // until cancelRequestTimer runs.
                            requestTimer.cancel();
                            if (loadedPlatforms == null || loadedPlatforms.size() == 0) {
                                failLoad("51002");
                            } else {
                                showLoadedAd();
                            }
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    /**
                     * 超时时,检查是否有加载成功的广告
                     */
                    if (loadedPlatforms == null || loadedPlatforms.size() == 0) {
                        // failLoad runs before the flag is set. Nothing in this class sets
                        // timeoutFired back to false.
                        failLoad("51002");
                        timeoutFired = true;
                    } else {
                        LogUtils.i(LOG_TAG, "doStuffAfterTimeoutTriggered...");
                        // Hands the loaded platforms to the subclass; the loading and loaded flags
                        // are left as they are here.
                        showLoadedAd();
                    }
                }
            }.start();
        }
    }

    /**
     * Is timeout fired.
     * 广告是否已经超时
     *
     * @return the boolean
     */
    private boolean isTimeoutFired() {
        return timeoutFired;
    }

    /**
     * Cancel request timer.
     * 取消加载定时器
     */
    private void cancelRequestTimer() {
        LogUtils.v(LOG_TAG, "cancel ad request count timer..");
        // Clearing the field lets the next startRequestTimer build a new timer; an exception from
        // cancel is passed to CoreUtils.handleExceptions.
        if (requestTimer != null) {
            try {
                requestTimer.cancel();

                requestTimer = null;
            } catch (Exception e) {
                CoreUtils.handleExceptions(e);
            }
        }
    }

    /**
     * Show.
     * 展示已选中的广告
     */
    public final void show() {
        // 当前广告可以进行展示的条件就是，广告已经加载好了并且选出了平台
        if (!loaded || getSelectedPlatform() == null) {
            // show needs a loaded round and a platform that getSelectedPlatform can pick.
            // getSelectedPlatform stores its pick, so repeated calls show the same platform.
            LogUtils.v(LOG_TAG, "ad is not ready, please wait...");
            return;
        }
        // 已经停止使用了，不可以在进行广告的展示了
        if (destroyed) {
            // A destroyed instance returns here without calling onAdShow or reporting an
            // impression.
            try {
                new PlatformAd(getSelectedPlatform().weight, getSelectedPlatform().platformName, getSelectedPlatform().ad, getSelectedPlatform().requestId, getSelectedPlatform().adParams);
            } catch (Exception e) {
                Log.e(LOG_TAG, MSG_DESTROYED);
                CoreUtils.handleExceptions(e);
            }
            return;
        }
        // 这个广告进行展示前的回调
        onAdShow();
        // 非开屏广告且未展示过时，上报展示事件
        if (!adType.equals(ADType.AD_TYPE_SPLASH.getLabel()) && !impressed) {
            // impressed is set after the first show, so later shows do not report again. Splash
            // impressions are never reported by this method.
            reportSlotEvent(ADEventForSlot.AD_EVENT_IMPRESSION);
        }
        // 标识当前的广告已经进行过展示了
        impressed = true;
    }

    /**
     * Gets current request id.
     * 获取当前广告的ID
     *
     * @return the current request id
     */
    private String getRequestId() {
        return requestId;
    }

    /**
     * Sets current request id.
     *
     * @param requestId the request id
     */
    private void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Is impressed boolean.当前的广告是已经被展示了
     *
     * @return the boolean
     */
    private boolean isImpressed() {
        return impressed;
    }

    /**
     * Fail load.加载失败的时候
     * 通用的广告加载失败，直接进行失败信息的回调
     *
     * @param errorCode the error code
     */
    protected final void failLoad(String errorCode) {
        // Ending is one-shot per round. finished is cleared when a new load starts and succeeded
        // only by resetState, so a second failure in a round, or a failure after a success,
        // produces no callback.
        if (this.finished || this.succeeded) {
            return;
        }
        // finished is set before the timer is cancelled and before the callback. A failLoad or
        // finishLoad called from inside onLoadFailed therefore returns at the guard above.
        lastRequestTime = System.currentTimeMillis();
        this.finished = true;
        // 取消广告计时器
        cancelRequestTimer();
        this.loading = false;
        // With retryCount at 0, a later round started without resetState gets no retry:
        // handleLoadFailure decrements it to -1 and fails at once.
        this.retryCount = 0;

        // The code must be a decimal string, because Integer.parseInt throws for anything else.
        // Every code passed within this class is made only of digits.
        onLoadFailed(Integer.parseInt(errorCode), ErrorCodes.getErrorMsg(Integer.parseInt(errorCode)));
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Finish load without callback.
     * 结束加载流程
     */
    protected final void finishLoad() {
        // 已经结束掉就不需要执行下面了
        if (this.finished || this.succeeded) {
            // Ends the round exactly like failLoad, with the same one-shot guard, but calls no
            // onLoadFailed.
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        // 标记finished 状态
        this.finished = true;
        // 不管是否成功啊，都将定时器disable 掉
        cancelRequestTimer();
        this.loading = false;
        this.retryCount = 0;
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * 某一个广告平台的加载失败
     * On platform load failed.
     *
     * @param platform  the platform
     * @param errorCode the error code
     */
    public final void onPlatformLoadFailed(PlatformAd platform, String errorCode) {
        // requestID 不是当前请求的并且requireRequestMatch为true 的时候只记录日志
        if (platform.requestId != requestId && requireRequestMatch == true) {
            // A result from another round is only logged. It does not touch platformLoadState or
            // pendingPlatforms, so it cannot end the current round.
            LogUtils.v(LOG_TAG, "ad platform: " + platform.platformName + " load failed, but not match requestID, might be an ongoing load after timeout triggered");
        } else {
            LogUtils.v(LOG_TAG, "ad platform: " + platform.platformName + " load failed：" + errorCode + " , RetryCount :" + retryCount);

            try {
                // 改变当前加载平台的反馈状态，直接置为true
                if (platformLoadState.containsKey(platform.platformName)) {
                    // Only names registered by addPendingPlatform are present. Platforms rejected
                    // in the load loops were never added, so their failure changes only
                    // pendingPlatforms.
                    platformLoadState.put(platform.platformName, true);
                }
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, "callbackSpecificPlatformFailed", e);
                CoreUtils.handleExceptions(e);
            }
            // remove returns true only the first time a name leaves the list, so a repeated
            // failure for the same platform cannot trigger handleLoadFailure twice. Example:
            // pending [a, b]; a fails, leaving [b]; b fails, leaving [], and handleLoadFailure
            // gets b's code. If a had succeeded instead, failLoad would return early because
            // succeeded is set, and the zeroed retryCount schedules no retry.
            boolean removed = pendingPlatforms.remove(platform.platformName);
            // 待加载平台都已经反馈的时候，才会处理广告加载失败
            if (removed && pendingPlatforms.size() == 0) {
                handleLoadFailure(errorCode);
            }
        }
        checkPendingCount();
    }

    /**
     * On platform load success.具体的广告对应的平台上报
     *
     * @param platform the platform
     */
    public final void onPlatformLoadSuccess(PlatformAd platform) {
        // 加载成功上报
        reportEvent(platform.platformName, platform.adParams.slotId, ADEvent.AD_EVENT_FILL);
        // The fill event has already been reported at this point, whether or not the ids match. A
        // stale success is still added to loadedPlatforms, so getSelectedPlatform can pick it
        // later, but it changes no round state. adParams must be non-null, because its slotId is
        // read above.
        if (platform.requestId != requestId && requireRequestMatch == true) {
            LogUtils.v(LOG_TAG, "ad platform: " + platform.platformName + " load success, but not match requestID, might be an ongoing load after timeout triggered");
            loadedPlatforms.add(platform);
        } else {
            LogUtils.v(LOG_TAG, "ad platform: " + platform.platformName + " load success");
            // loaded platform 广告过程中获得到的满足条件的广告列表
            loadedPlatforms.add(platform);
            try {
                // 对广告的状态信息进行状态标记，当前平台已经获取到广告了
                if (platformLoadState.containsKey(platform.platformName)) {
                    platformLoadState.put(platform.platformName, true);
                }
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, "callbackSpecificPlatformSuccess", e);
                CoreUtils.handleExceptions(e);
            }
            pendingPlatforms.remove(platform.platformName);
            if (!succeeded) {
                // Accepted if the round has not ended yet, or if it has ended but
                // allowEarlySuccess is false; a success that arrives after the end while the flag
                // is true changes nothing.
                if (!finished || !allowEarlySuccess) {
                    succeeded = true;
                    if (stopTimerOnLoad) {
                        // 这个字段是true的情况，才会主动停掉，默认这个字段是true
                        cancelRequestTimer();
                    }
                    // Zeroing retryCount, clearing loading and setting loaded are done before
                    // onAdLoaded runs, so the callback sees a finished, loaded state.
                    this.retryCount = 0;
                    this.loading = false;
                    this.loaded = true;
                    LogUtils.v(LOG_TAG, "ad load success, loaded platform now is：" + loadedPlatforms);
                    //  当前有广告SDK获取到广告了，那么上层可以拿着这个数据就去进行展示了
                    onAdLoaded();
                    lastRequestTime = System.currentTimeMillis();
                    reportSlotEvent(ADEventForSlot.AD_EVENT_FILL);
                }
            }
        }
        checkPendingCount();
    }

    private void checkPendingCount() {
        pendingPlatforms.size();
    }

    /**
     * On platform clicked.
     * 上报点击事件并回调点击处理
     *
     * @param platform the platform
     */
    public final void onPlatformClicked(PlatformAd platform) {
        // Three steps run in order: the platform-level click report, the slot-level click report,
        // then the subclass's onAdClicked. adParams must be non-null for the first step.
        reportEvent(platform.platformName, platform.adParams.slotId, ADEvent.AD_EVENT_CLICK);
        reportSlotEvent(ADEventForSlot.AD_EVENT_CLICK);
        onAdClicked();
    }

    /**
     * Called when the ad load fails.
     * 各个子类广告，对于广告加载失败的具体处理
     *
     * @param errorCode the error code
     * @param errorMsg  the error msg
     */
    protected void onLoadFailed(int errorCode, String errorMsg) {

    }

    /**
     * Called when the ad is loaded.
     * 各个子类广告对于广告加载成功的具体处理
     */
    protected void onAdLoaded() {

    }

    /**
     * 点击回调的具体处理
     * Called when the ad is clicked.
     */
    protected void onAdClicked() {

    }

    /**
     * Gets platforms.
     * 当前广告类型默认可以请求的平台列表
     *
     * @return the platforms
     */
    protected abstract List<String> getPlatforms();

    /**
     * Show the ads after loading them.
     * 请求计时器结束时，存在加载成功的平台的处理
     */
    protected abstract void showLoadedAd();

    /**
     * Abstract method show ad.
     * 各个子类广告对于广告展示的具体处理
     */
    protected abstract void onAdShow();

    /**
     * 挑平台
     * 按填充模式从已加载的平台中选出一个
     *
     * @return the selected platform
     */
    public final PlatformAd getSelectedPlatform() {
        // 已经选择过了
        if (selectedPlatform != null) {
            // The stored pick is returned until removePlatform clears it, even if more platforms
            // load afterwards.
            return selectedPlatform;
        }
        if (loadedPlatforms == null || loadedPlatforms.size() == 0) {
            return null;
        }
        // Weights come from each PlatformAd's own weight field, in the order the platforms were
        // added to loadedPlatforms.
        PlatformWeight[] platformWeightList = new PlatformWeight[loadedPlatforms.size()];
        for (int i = 0; i < platformWeightList.length; i++) {
            platformWeightList[i] = new PlatformWeight(loadedPlatforms.get(i).platformName, loadedPlatforms.get(i).weight);
        }
        String hitPlatformName;
        LogUtils.i(LOG_TAG, "ad fill mode : " + fillMode);
        // The same fillMode that chose sequential or parallel loading selects the picker here: 2
        // uses SequentialPlatformPicker, and any other value uses WeightedPlatformPicker.
        if (fillMode == 2) {
            hitPlatformName = SequentialPlatformPicker.pick(platformWeightList);
        } else {
            hitPlatformName = WeightedPlatformPicker.pick(platformWeightList);
        }
        // The first entry whose name equals the picked name is used. If loadedPlatforms holds two
        // entries with the same name, for example one from an earlier round, the one added earlier
        // wins.
        for (PlatformAd platformAd : loadedPlatforms) {
            // 判断，当前要有一家广告平台的名字和抽到的平台名字是一致的
            if (platformAd.platformName.equals(hitPlatformName)) {
                selectedPlatform = platformAd;
                LogUtils.v(LOG_TAG, "picked ad platform from loaded list is: " + hitPlatformName);
                chosedAdName = selectedPlatform.platformName;
                return selectedPlatform;
            }
        }
        // Reached when the picker returns a name that no loaded entry has; show() then treats the
        // ad as not ready.
        return null;
    }

    /**
     * Remove ad from loaded list.
     * 移除掉已经加载过的
     *
     * @param ad the ad
     */
    private void removePlatform(PlatformAd ad) {
        // Clearing the stored pick makes the next getSelectedPlatform choose among the remaining
        // loaded platforms.
        this.loadedPlatforms.remove(ad);
        this.selectedPlatform = null;
    }

    /**
     * Handle ad load failure.
     * 所有平台都加载失败时，根据广告类型决定重试或者回调失败
     *
     * @param errorCode the errorCode
     */
    private void handleLoadFailure(String errorCode) {
        // Video, interstitial and banner fail immediately. Splash, native and any other label go
        // through the retry count.
        this.loading = false;
        if (adType.equals(ADType.AD_TYPE_VIDEO.getLabel()) || adType.equals(ADType.AD_TYPE_INTERSTITIAL.getLabel())) {
            failLoad(errorCode);
        } else if (adType.equals(ADType.AD_TYPE_BANNER.getLabel())) {
            failLoad(errorCode);
        } else {
            // 广告重试的次数，直接递减
            this.retryCount -= 1;
            if (this.retryCount <= 0) {
                failLoad(errorCode);
            } else {
                LogUtils.i(LOG_TAG, "load retry, left retry count:" + retryCount);
                // After destroy the handler is null, so this branch does nothing and no callback
                // follows. loading was cleared above, so a later loadAd can start again.
                if (this.reloadHandler != null) {
                    cancelRequestTimer();
                    // The timer is cancelled first so it cannot fire failLoad or showLoadedAd
                    // during the wait. With retryIntervalSeconds at 5 the retry runs after 5000 ms
                    // and re-enters loadAd, which passes its loading guard.
                    this.reloadHandler.sendEmptyMessageDelayed(MSG_RELOAD, retryIntervalSeconds * 1000);
                }
            }
        }
    }

    /**
     * Is retry count exhausted boolean.
     * 重试次数是否用光了
     *
     * @return the boolean
     */
    private boolean isRetryExhausted() {
        // True once handleLoadFailure's decrements or a zeroing by failLoad, finishLoad or a
        // success have brought the count to 0 or below.
        return this.retryCount <= 0;
    }

    /**
     * Reload ad with a specified delay from configuration.
     * 根据配置的重试间隔时间，进行广告的重试
     */
    private void reloadWithDelay() {
        // resetState runs first, so the delay below uses the retry interval just read again from
        // config, and a stored loaded flag no longer blocks loadAd.
        resetState();
        if (this.reloadHandler != null) {
            // Removing first keeps at most one reload message queued.
            this.reloadHandler.removeMessages(MSG_RELOAD);
            this.reloadHandler.sendEmptyMessageDelayed(MSG_RELOAD, retryIntervalSeconds * 1000);
        }
        LogUtils.i(LOG_TAG, "reset state and send reload msg with delay: " + retryIntervalSeconds * 1000);
    }

    /**
     * Reload ad after specified seconds.
     *
     * @param seconds the seconds
     */
    private void reloadAfterSeconds(int seconds) {
        // Same as reloadWithDelay, but with a caller-given delay: 4 seconds gives 4000 ms.
        resetState();
        if (this.reloadHandler != null) {
            this.reloadHandler.removeMessages(MSG_RELOAD);
            this.reloadHandler.sendEmptyMessageDelayed(MSG_RELOAD, seconds * 1000);
        }
        LogUtils.i(LOG_TAG, "reset state and send reload msg with delay: " + seconds * 1000);
    }

    /**
     * Reload ad as soon as possible.
     * 立即执行广告的加载
     */
    private void reloadNow() {
        resetState();
        if (this.reloadHandler != null) {
            this.reloadHandler.removeMessages(MSG_RELOAD);
            // loadAd runs on a later turn of the handler's looper, not inside this call.
            this.reloadHandler.sendEmptyMessage(MSG_RELOAD);
        }
        LogUtils.i(LOG_TAG, "reset state and send reload msg without delay.");
    }

    /**
     * Reset state.
     * 重置加载相关的状态，并重新读取配置
     */
    private void resetState() {
        // succeeded is cleared only here, and finished also when a load starts. This re-enables failLoad, finishLoad and a
        // new success, and config is reread so the retry count and timeout follow the current
        // settings.
        this.finished = false;
        // loading is not reset here. If a round is still running, the queued loadAd returns at its
        // loading guard.
        this.succeeded = false;
        this.loaded = false;
        //  对于广告加载相关的SDK的配置信息，重新进行读取
        initConfig();
    }

    /**
     * Gets loaded platforms.
     * 获取到可以展示的平台的广告列表
     *
     * @return the loaded platforms
     */
    private List<PlatformAd> getLoadedPlatforms() {
        return loadedPlatforms;
    }

    /**
     * On load success.
     * 广告加载成功的通用处理
     */
    private void onLoadSuccess() {
        // Performs the same steps as the accepted-success branch of onPlatformLoadSuccess, but
        // does not set succeeded, so a later failLoad in the same round is not blocked by it.
        if (stopTimerOnLoad) {
            this.cancelRequestTimer();
        }
        this.retryCount = 0;
        this.loading = false;
        this.loaded = true;
        // 可以加载的广告列表
        LogUtils.v(LOG_TAG, "ad load success, loaded platform now is：" + loadedPlatforms);
        //  广告加载成功的时候的相关事件回调与状态处理
        onAdLoaded();
        lastRequestTime = System.currentTimeMillis();
        reportSlotEvent(ADEventForSlot.AD_EVENT_FILL);
    }

    /**
     * Gets context.
     * 获取上下文
     *
     * @return the context
     */
    private static Context getContext() {
        return APCore.getContext();
    }

    /**
     * Gets slot id.
     * 获取广告位id
     *
     * @return the slot id
     */
    @Keep
    public String getSlotID() {
        return slotId;
    }

    /**
     * Destroy.
     * 销毁广告实例
     */
    @Keep
    public void destroy() {
        // After this call show() returns early, any queued retry is dropped, handleLoadFailure
        // schedules no retry, and the reload methods only reset state. loadAd itself can still
        // run; it skips the handler step through its null check.
        destroyed = true;
        cancelRequestTimer();
        try {
            if (reloadHandler != null) {
                reloadHandler.removeMessages(MSG_RELOAD);
                reloadHandler = null;
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Gets the time of last load,indicate the last time for one ad request
     *
     * @return the load time 获取上次加载广告的事件，可以用以做间隔时间控制的判断
     */
    private long getLoadTime() {
        // Set by failLoad, finishLoad and accepted successes; it stays 0 until the first round
        // ends.
        return lastRequestTime;
    }

    /**
     * 平台配置信息描述，描述信息有appID 每一个广告SDK 的渠道ID， 对应的广告位 ID
     */
    public static final class PlatformConfig {
        /**
         * Keys into the config maps: the app id key is looked up in the platform map, and the
         * placement, weight and assets keys in the slot's mediation map.
         */
        String appIdKey;
        String placementKey;
        String weightKey;
        String assetsKey;

        public PlatformConfig(String appIdKey, String placementKey, String weightKey, String assetsKey) {
            this.appIdKey = appIdKey;
            this.placementKey = placementKey;
            this.weightKey = weightKey;
            this.assetsKey = assetsKey;
        }

        /**
         * 这个当前视为内部的api接口的使用方式
         *
         * @param placementKey
         * @param weightKey
         * @return
         */
        private static PlatformConfig createPlacementConfig(String placementKey, String weightKey) {
            // The app id key is null, so whether buildAdParams returns null depends only on the
            // placement and weight keys.
            return new PlatformConfig(null, placementKey, weightKey, "");
        }

        private static PlatformConfig createConfig(String appIdKey, String placementKey, String weightKey, String assetsKey) {
            return new PlatformConfig(appIdKey, placementKey, weightKey, assetsKey);
        }

        private String getAppIdKey() {
            return appIdKey;
        }

        private String getPlacementKey() {
            return placementKey;
        }

        private String getWeightKey() {
            return weightKey;
        }

        private String getAssetsKey() {
            return assetsKey;
        }
    }

    /**
     * 广告加载平台的广告类型描述和信息
     */
    public static final class PlatformAd {
        /**
         * weight feeds the pickers in getSelectedPlatform. requestId is compared by reference with
         * the base class's requestId field to tell current results from stale ones.
         */
        int weight;
        public String platformName;
        public Object ad;
        String requestId;
        public AdParams adParams;

        /**
         * Instantiates a new Platform ad. 构造对象信息
         */
        public PlatformAd(int weight, String platformName, Object ad, String requestId, AdParams adParams) {
            this.weight = weight;
            this.platformName = platformName;
            this.ad = ad;
            this.requestId = requestId;
            this.adParams = adParams;
        }

        private int getWeight() {
            return weight;
        }

        private String getName() {
            return platformName;
        }

        private Object getAd() {
            return ad;
        }

        private String getRequestId() {
            return requestId;
        }

        private AdParams getAdParams() {
            return adParams;
        }

        @Override
        public final String toString() {
            return "ADPlatform{"
                    + "weight=" + weight
                    + ", name='" + platformName + '\''
                    + ", ad=" + ad
                    + ", requestID=" + requestId
                    + ", adParams=" + adParams
                    + '}';
        }
    }

    /**
     * 具体的广告类型的详细描述信息
     */
    public static final class AdParams {

        public String appId;
        public String slotId;
        // 具体广告平台某个广告位ID的权重信息
        public int weight;
        public int assetsType;

        /**
         * Instantiates a new Ad params.
         */
        public AdParams(String appID, String slotID, int weight, int assetsType) {
            this.appId = appID;
            this.slotId = slotID;
            this.weight = weight;
            this.assetsType = assetsType;
        }

        private String getAppId() {
            return appId;
        }

        private String getSlotId() {
            return slotId;
        }

        private int getWeight() {
            return weight;
        }

        /**
         * a invalid id's weight is default 0
         *
         * @return boolean
         */
        public final boolean isAvailable() {
            // Available when the weight is positive and at least one of appId and slotId is
            // non-empty. Example: ("", "p1", 5) is available; ("a", "p1", 0) is not; (null, "", 5)
            // is not.
            return !(((appId == null || appId.equals("")) && (slotId == null || slotId.equals(""))) || weight <= 0);
        }

        private int getAssetsType() {
            return assetsType;
        }

        @Override
        public final String toString() {
            return "ADParams{"
                    + "appID='" + appId + '\''
                    + ", slotID='" + slotId + '\''
                    + ", weight=" + weight

                    + ", assetsType='" + assetsType + '\''
                    + '}';
        }
    }

    /**
     * 广告类型
     */
    public enum ADType {
        AD_TYPE_BANNER("banner"),
        AD_TYPE_INTERSTITIAL("interstitial"),
        AD_TYPE_SPLASH("splash"),
        AD_TYPE_NATIVE("native"),
        /**
         * The video type's label is "incentivized"; handleLoadFailure and the other type tests
         * compare these label strings against adType.
         */
        AD_TYPE_VIDEO("incentivized");

        public String label;

        ADType(String label) {
            this.label = label;
        }

        /**
         * Private, but the enclosing class can still call it, as Java allows for nested types.
         */
        private String getLabel() {
            return label;
        }
    }

    /**
     * 广告位维度的上报事件
     */
    public enum ADEventForSlot {
        AD_EVENT_REQUEST("slot_request"),
        AD_EVENT_FILL("slot_fill"),
        AD_EVENT_IMPRESSION("slot_impression"),
        AD_EVENT_CLICK("slot_click"),
        AD_EVENT_VIDEO_START("slot_video_start"),
        AD_EVENT_VIDEO_SKIP("slot_video_skip"),
        AD_EVENT_VIDEO_COMPLETE("slot_video_complete"),
        AD_EVENT_RENDER("slot_render");

        String value;

        ADEventForSlot(String value) {
            this.value = value;
        }

        /**
         * Supplies the "event" field sent by reportSlotEvent.
         */
        private String getValue() {
            return value;
        }
    }

    /**
     * adv event.
     * 过程事件的枚举
     */
    public enum ADEvent {
        AD_EVENT_REQUEST("request"), AD_EVENT_FILL("fill"),
        AD_EVENT_IMPRESSION("impression"), AD_EVENT_CLICK("click"),
        AD_EVENT_VIDEO_START("video_start"), AD_EVENT_VIDEO_SKIP("video_skip"),
        AD_EVENT_VIDEO_COMPLETE("video_complete"),
        AD_EVENT_RENDER("render");

        /**
         * Public, so callers can read the event text directly.
         */
        public String value;

        ADEvent(String value) {
            this.value = value;
        }

        private String getValue() {
            return value;
        }
    }

    /**
     * Retry handler.
     * 广告的加载重试Handler
     */
    public final class ReloadHandler extends Handler {

        // 当有消息需要处理了
        @Override
        public final void handleMessage(Message msg) {
            // The no-arg Handler constructor binds to the Looper of the thread that builds the
            // APBaseAD, because the field is set during construction. That thread must therefore
            // have a Looper, and retries run loadAd on it.
            switch (msg.what) {
                // Only MSG_RELOAD starts a load; any other message is ignored.
                case MSG_RELOAD:
                    LogUtils.i(LOG_TAG, "handle reload msg.");
                    loadAd();
                    break;
                default:
                    break;
            }
        }
    }

}
