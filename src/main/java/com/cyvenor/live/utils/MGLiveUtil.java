/*
 * Singleton entry point that sets up the live-streaming library and then opens its screens. init
 * queues one setup run on ThreadManager covering storage, logging, networking, statistics, the
 * media player, global config, and an MgConfig that plugs in this package's login, payment, play,
 * schema and free-traffic adapters. mIsInit turns true only at the end of that run. Until then the
 * launch methods do nothing and jumpToActivity returns false. After setup they refresh the abroad
 * default parameter, record fpid and fpn, and hand off to MgLive.
 */
package com.cyvenor.live.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.mglive.nativeapi.jni.BluringImage;
import com.cyvenor.live.ad.MgtvAdListenerImp;
import com.cyvenor.live.common.NetworkLogger;
import com.cyvenor.live.common.TVDataBridge;
import com.cyvenor.live.ijkplayer.IjkMediaSetting;
import com.cyvenor.live.ijkplayer.MaxMediaManager;
import com.cyvenor.live.livedetail.common.DetailApplication;
import com.cyvenor.live.mglive.share.IShare;
import com.cyvenor.live.tools.aplication.MaxActivityManager;
import com.cyvenor.live.tools.aplication.PlayApplication;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.rallerel.mglive.config.GlobalConfig;
import com.cyvenor.live.tools.network.ClientConfig;
import com.cyvenor.live.tools.network.DefaultParamManager;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.modify.MaxModifyRequest;
import com.cyvenor.live.tools.open.ICustomOpSDK;
import com.cyvenor.live.tools.open.LiveConfig;
import com.cyvenor.live.tools.open.MgConfig;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.report.IDataBridge;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.statistics.log.dataBase.DataBaseUtil;
import com.cyvenor.live.tools.storage.MaxPreference;
import com.cyvenor.live.tools.toolkit.common.Debug;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.preference.PerferenceConfig;
import com.cyvenor.live.tools.toolkit.preference.Perferences;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MGLiveUtil {

    /**
     * Data-bridge proxy that the launch methods read for the abroad value.
     */
    private static final IDataBridge TV_DATA_BRIDGE = DataBridgeProxy.getInstance();
    /**
     * Set once the whole setup run has completed; volatile, so a write from the thread running
     * setup is visible to callers on other threads.
     */
    private volatile boolean mIsInit = false;

    private static volatile MGLiveUtil sInstance = null;

    public final static String MGLIVE_URL_LIVE = "mglive://mglive/play";

    public final static String MGLIVE_URL_STAR_PLAY = "mglive://mglive/play";

    public final static String MGLIVE_URL_STAR_LIVE = "mglive://mglive/plive";

    public final static String MGLIVE_URL_PAY = "mglive://mglive/pay";

    /**
     * 打开达人主页
     */
    public final static String MGLIVE_MGLIVE_ARTISTPACE = "mglive://mglive/artistpace";

    /**
     * 打开动态详情页
     */
    public final static String MGLIVE_MGLIVE_FEEDDETAIL = "mglive://mglive/feeddetail";

    /**
     * 聚合页
     */
    public final static String SQUARE_URL = "mglive://mglive/feeds";

    private MGLiveUtil() {
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, the second
     * check inside the lock stops two first callers from each creating an instance, and volatile
     * on sInstance publishes the fully built object.
     */
    public static MGLiveUtil getInstance() {
        if (sInstance == null) {
            synchronized (MGLiveUtil.class) {
                if (sInstance == null) {
                    sInstance = new MGLiveUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Built lazily on the first call to isSupportHardDecoder; entries use the manufacturer/model
     * format produced by toMobileType.
     */
    private static List<String> sHardMediaCodecBlackList;

    /**
     * Joins the two parts with a slash, e.g. ("A", "B") gives "A/B", the key format the blacklist
     * is checked against.
     */
    private String toMobileType(String manufacturer, String model) {
        return manufacturer + "/" + model;
    }

    private boolean isSupportHardDecoder() {
        if (sHardMediaCodecBlackList == null) {
            sHardMediaCodecBlackList = new ArrayList<>();
            sHardMediaCodecBlackList.add(toMobileType("HUAWEI", "HUAWEI C8816"));
        }
        // True unless the current device's Build manufacturer/model pair is in the one-entry
        // blacklist.
        return !sHardMediaCodecBlackList.contains(toMobileType(Build.MANUFACTURER, Build.MODEL));
    }

    public void init(final Application app, final Class<? extends IShare> shareClazz, final ICustomOpSDK sdkop) {
        // Setup is handed to ThreadManager as a Runnable rather than run inline; the launch
        // methods depend on mIsInit, not on init having returned.
        ThreadManager.getInstance().newCall(new Runnable() {
            @Override
            public void run() {
                // A call made after a completed run skips setup entirely.
                if (!mIsInit) {
                    MaxPreference.init(app);
                    DataBaseUtil.init(app);
                    formClass();
                    //日志开关
                    Debug.init(false);


                    //直播房间activity管理(供直播使用)
                    MaxActivityManager.getInstance().initActivityLifecycle(app);

                    //App 信息
                    AppInfoManager.init(app);

                    DetailApplication.onCreate(app);
                    PlayApplication.onCreate(app);
                    ClientConfig.Builder builder = new ClientConfig.Builder();
                    // The same client config goes to both HttpTaskManager and DefaultParamManager.
                    // It sets a cache named after the package, a cache limit of 20 * 1024 * 1024 =
                    // 20,971,520, the header map from defaultHeader, a network logger,
                    // connect/read/write timeouts of 40/60/60, and a request modifier.
                    ClientConfig config = builder.cachePathName(app.getPackageName())
                            .maxCacheSize(20 * 1024 * 1024)
                            .defaultHeaders(defaultHeader(app))
                            .setNetwokProccess(new NetworkLogger())//网络请求进度维护
                            .connectTimeOut(40)
                            .readTimeOut(60)
                            .writeTimeOut(60)
                            .setModifyRequest(new MaxModifyRequest())
                            .build();
                    HttpTaskManager.init(app, config);
                    DefaultParamManager.init(config);
                    Statistics.init(app, 2);
                    initMediaConfig();

                    // Plugs MgLogin, MgMoney, MgCustomPlay, CustomSchema, FreeOpImp and the ad
                    // listener into the live library, together with the caller's share class and
                    // custom SDK (null from the two-argument init).
                    MgConfig info = (new MgConfig.Builder(app, new MgLogin(), new MgMoney())).setShare(shareClazz)
                            .setCustomPlay(new MgCustomPlay()).setShemaProtocol("imgotv://")
                            .setCustomOpSDK(sdkop).setCustomSchema(new CustomSchema())
                            .setWebViewUA("MGTV-aphone-").setAdListener(new MgtvAdListenerImp())
                            .setFreeOp(new FreeOpImp())
                            .build();

                    MgLive.init(info, 2);

                    Map<String, String> initialMap = new HashMap<>();
                    Map<String, String> reqMap = info.getCommonParams();
                    initialMap.putAll(reqMap);

                    DataBridgeProxy.getInstance().init(new TVDataBridge());

                    GlobalConfig.getInstance();
                    Perferences.init(info.getApp(), new PerferenceConfig.PerferenceConfigBuilder(info.getApp().getPackageName()).builder());
                    // Native library loading is the only guarded step. UnsatisfiedLinkError is an
                    // Error, not an Exception, so it needs its own catch for setup to continue
                    // without the library. An exception from any other step ends the run before
                    // mIsInit is set.
                    try {
                        BluringImage.loadLibraryOnce();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                    }
                    // Pushes the abroad value into the default params once the proxy has been
                    // given its TVDataBridge earlier in this run.
                    DefaultParamManager.getInstance().updateAbroad(TV_DATA_BRIDGE.getAbroad());

                    //主动下载全局配置
                    GlobalConfig.getInstance().getConfigModel(app);
                    // Set last, so the flag means every step above has run.
                    mIsInit = true;
                }
            }
        });
    }

    /**
     * Same setup with no custom SDK, so MgConfig receives null for it.
     */
    public void init(final Application app, final Class<? extends IShare> shareClazz) {
        init(app, shareClazz, null);
    }

    //平台初始化的时候设置默认请求参数
    private Map<String, String> defaultHeader(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        //app版本
        map.put("appVersion", AppUtils.getAppVersionName(context));
        //系统版本
        String osVersion = DeviceUtils.getOsVersion();
        if (!TextUtils.isEmpty(osVersion)) {
            map.put("osVersion", osVersion);
        }

        //osType
        map.put("osType", "1");//版本 1 android
        String device = DeviceUtils.getDevice();
        if (!TextUtils.isEmpty(device)) {
            map.put("device", device);
        }
        //endType
        map.put("endType", "phone");
        //版本号
        String appVersion = AppUtils.getAppVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            map.put("appVersion", appVersion);
        }
        //deviceId
        String deviceId = DeviceUtils.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            map.put("deviceId", deviceId);
        }
        String ch = ReportConfigManager.getInstance().getChannel();
        if (!TextUtils.isEmpty(ch)) {
            map.put("ch", ch);
        }
        String build = AppUtils.getApplicationMetaData(context, "SDK_VERSION");
        if (!TextUtils.isEmpty(build)) {
            map.put("build", build);
        }

        String appKey = AppUtils.getApplicationMetaData(context, "APP_KEY");
        map.put("appKey", appKey);

        //header中的参数
        map.put("Content-Type", "application/json");
        map.put("clientKey", "android");
        map.put("platform", "10");


        return map;
    }

    private void initMediaConfig() {
        // Player defaults handed to MaxMediaManager: software decoding, TextureView rendering, the
        // ijk player type and the RV16 pixel format.
        IjkMediaSetting info = new IjkMediaSetting.Builder()
                .setDefaultediaCodec(IjkMediaSetting.Constants.MEDIA_CODEC_SOFT)
                .enableTextureView()
                .setediaPlayType(IjkMediaSetting.Constants.TYPE_PLAYER_IJKMEDIAPLAY)
                .setPixelFormat(IjkMediaSetting.Constants.FORMAT_SDL_FCC_RV16)
                .build();
        MaxMediaManager.init(info);
    }

    /**
     * 应用层设置UserInfo给直播库调用至
     */
    public void setUserInfo(UserInfo userInfo) {
        // Refreshes UserInfoManager from the app MgLive holds and skips the refresh while MgLive
        // has no app.
        if (MgLive.getApp() != null) {
            UserInfoManager.getInstance().updateUserInfo(MgLive.getApp());
        }
    }

    public void clearUserInfo() {
        UserInfoManager.getInstance().logout(MgLive.getApp());
    }

    public boolean jumpToActivity(Context context, String url, LiveConfig config) {
        if (mIsInit) {
            DefaultParamManager.getInstance().updateAbroad(TV_DATA_BRIDGE.getAbroad());
            if (context == null || null == url) {
                return false;
            }
            if (url.startsWith(MGLIVE_URL_STAR_LIVE)) {
                // A missing query parameter comes back as null from Uri.getQueryParameter and is
                // passed on as null.
                String fpid = Uri.parse(url).getQueryParameter("fpid");
                String fpn = Uri.parse(url).getQueryParameter("fpn");
                String auid = Uri.parse(url).getQueryParameter("auid");
                startLivePlayActivity(context, auid, fpn, fpid, config);
                return true;
            } else if (url.startsWith(MGLIVE_URL_STAR_PLAY)) {
                String fpid = Uri.parse(url).getQueryParameter("fpid");
                String fpn = Uri.parse(url).getQueryParameter("fpn");
                String live = Uri.parse(url).getQueryParameter("live");
                startSceneLivePlayActivity(context, live, "", "", fpn, fpid, config);
                return true;
            } else if (url.startsWith(MGLIVE_MGLIVE_FEEDDETAIL)) {
                String did = Uri.parse(url).getQueryParameter("did");
                String fpn = Uri.parse(url).getQueryParameter("fpn");
                String fpid = Uri.parse(url).getQueryParameter("fpid");
                startDyDetailActivity(context, did, fpn, fpid);
                return true;
            }
        }
        return false;
    }

    /**
     * Records fpid and fpn in the data bridge before MgLive starts the activity.
     */
    public void startLivePlayActivity(Context context, String live, String fpn, String fpid, LiveConfig config) {
        if (mIsInit) {
            DefaultParamManager.getInstance().updateAbroad(TV_DATA_BRIDGE.getAbroad());
            DataBridgeProxy.getInstance().updateFpid(fpid);
            DataBridgeProxy.getInstance().updateFpn(fpn);
            MgLive.startLivePlayActivity(context, live, fpn, fpid, config);
        }
    }

    /**
     * Same as above, but with a default-built LiveConfig.
     */
    public void startLivePlayActivity(Context context, String live, String fpn, String fpid) {
        if (mIsInit) {
            DefaultParamManager.getInstance().updateAbroad(TV_DATA_BRIDGE.getAbroad());
            DataBridgeProxy.getInstance().updateFpid(fpid);
            DataBridgeProxy.getInstance().updateFpn(fpn);
            MgLive.startLivePlayActivity(context, live, fpn, fpid, (new LiveConfig.Builder()).build());
        }
    }

    /**
     * Forwards to MgLive.startPlacePlayActivity; jumpToActivity passes empty strings for both
     * place arguments.
     */
    public void startSceneLivePlayActivity(Context context, String live, String placeArg1, String placeArg2, String fpn, String fpid, LiveConfig config) {
        if (mIsInit) {
            DefaultParamManager.getInstance().updateAbroad(TV_DATA_BRIDGE.getAbroad());
            DataBridgeProxy.getInstance().updateFpid(fpid);
            DataBridgeProxy.getInstance().updateFpn(fpn);
            MgLive.startPlacePlayActivity(context, live, placeArg1, placeArg2, fpn, fpid, config);
        }
    }

    public void startSceneLivePlayActivity(Context context, String live, String placeArg1, String placeArg2, String fpn, String fpid) {
        if (mIsInit) {
            DefaultParamManager.getInstance().updateAbroad(TV_DATA_BRIDGE.getAbroad());
            DataBridgeProxy.getInstance().updateFpid(fpid);
            DataBridgeProxy.getInstance().updateFpn(fpn);
            MgLive.startPlacePlayActivity(context, live, placeArg1, placeArg2, fpn, fpid, (new LiveConfig.Builder()).build());
        }
    }

    /**
     * Opens the same live play path as startLivePlayActivity, using the actor id as the live id
     * and a default LiveConfig.
     */
    public void startActorRoomActivity(Context context, String aid, String fpn, String fpid) {
        if (mIsInit) {
            DefaultParamManager.getInstance().updateAbroad(TV_DATA_BRIDGE.getAbroad());
            DataBridgeProxy.getInstance().updateFpid(fpid);
            DataBridgeProxy.getInstance().updateFpn(fpn);
            MgLive.startLivePlayActivity(context, aid, fpn, fpid, (new LiveConfig.Builder()).build());
        }
    }

    public void startDyDetailActivity(Context context, String did, String fpn, String fpid) {
        if (mIsInit) {
            DefaultParamManager.getInstance().updateAbroad(TV_DATA_BRIDGE.getAbroad());
            DataBridgeProxy.getInstance().updateFpid(fpid);
            DataBridgeProxy.getInstance().updateFpn(fpn);
            MgLive.startDyDetailActivity(context, did, fpn, fpid);
        }
    }

    /**
     * Loads LiveDetailVideoFragment by name, which also runs its static initializers; if the class
     * is missing, a stack trace is printed and setup continues.
     */
    private void formClass() {
        try {
            Class.forName("com.cyvenor.live.liveplay.ui.LiveDetailVideoFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated only on mIsInit; unlike the other launchers, it neither refreshes the abroad value nor
     * records fpid/fpn before MgLive.charge.
     */
    public final void startUserMoney(Context context) {
        if (mIsInit) {
            MgLive.charge(context);
        }
    }
}
