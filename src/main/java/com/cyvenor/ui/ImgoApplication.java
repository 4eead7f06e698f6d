/*
 * Tinker application delegate that starts the app in two phases. onBaseContextAttached installs
 * MultiDex, publishes the static context, installs the patch, and works out the current process
 * and whether privacy consent is still pending. onCreate then starts subsystems in a fixed order,
 * mostly only in the main process. SDKs that need consent are skipped while
 * isNeedPermissionConfirm is set, and heavy modules are skipped in super-launch mode;
 * reloadAfterPrivacyConfirm and reloadAfterSuperLaunch run those skipped steps later. Deferred
 * work is queued on mHandler and runs in lazyInit, and getResources pins locale, night mode and
 * font scale on every Resources object it is handed.
 */
package com.cyvenor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v4.view.LayoutInflaterCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.BuildConfig;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SplashActivity;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.log.workflow.WorkFlowLog;
import com.rallerel.imgo.mgmi.MgmiEntry;
import com.rallerel.imgo.mqtt.MqttConnectHelper;
import com.rallerel.imgo.mqtt.MqttConnectProxy;
import com.rallerel.imgo.mqtt.NoticeLayerHelper;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.NetworkType;
import com.rallerel.imgo.nightmode.MyLayoutInflaterFactory;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.nightmode.SystemDarkModeManager;
import com.rallerel.imgo.redpacket.entity.RedPacketRainMqttEntity;
import com.rallerel.imgo.redpacket.manager.RedPacketPageManager;
import com.rallerel.imgo.redpacket.manager.RedPacketSkinManger;
import com.rallerel.imgo.redpacket.manager.RewardsMsgSwitchManger;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DeviceFactory;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MiitHelper;
import com.rallerel.imgo.util.NetworkStateManager;
import com.rallerel.imgo.util.PatchUtils;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.player.MgtvPlayerLogger;
import com.rallerel.media.player.loader.ImgoLibLoader;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.AppInstallEvent;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.NewStartUpEvent;
import com.rallerel.mpdt.statistics.self.APITimeConsumeEvent;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.router.MGRouter;
import com.teltenix.platform.sdk.AdPlatform;
import com.cyvenor.aop.idleexcute.IdleExcuteAnnotation;
import com.cyvenor.arch.ComponentInstaller;
import com.cyvenor.bugcrash.BugcrashBody;
import com.cyvenor.common.utils.IReaderUtils;
import com.cyvenor.common.utils.ImtUtils;
import com.cyvenor.crashhandler.CustomErrorReporter;
import com.cyvenor.crashhandler.MgtvCrashHandler;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.callback.InfoCallback;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.database.dao.DaoMaster;
import com.cyvenor.database.dao.DaoSession;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.h5.ImgoWebJavascriptImpl;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.utils.MGLiveUtil;
import com.cyvenor.mgmqtt.MgMqttService;
import com.cyvenor.mgmqtt.MgMqttUtils;
import com.cyvenor.mqtt.bean.MqttLiveAdEntity;
import com.cyvenor.mqtt.bean.MqttNoticeLayerEntity;
import com.cyvenor.mqtt.notice.NoticeLayerManager;
import com.cyvenor.net.entity.HuaweiLoginIconEntity;
import com.cyvenor.net.entity.MobileConfigEntity;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpConnector;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpTask;
import com.cyvenor.task.http.host.HostConfig;
import com.cyvenor.task.http.host.HostConfigManager;
import com.cyvenor.ui.base.ActivityLifecycleCallback;
import com.rallerel.imgo.network.common.VolleyQueueManager;
import com.cyvenor.ui.fantuan.create.BoxingImageLoader;
import com.cyvenor.ui.login.gateway.GatewayLoginManager;
import com.cyvenor.ui.skin.SkinColorResourceProvider;
import com.q.Qt;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImgoApplication extends ApplicationLike {
    private static final String TAG = "ImgoApplication";
    /**
     * Preference key holding the patch version whose load was reported; sendTinkerLoadEvent
     * reports a load only while this value is empty.
     */
    private static final String SP_KEY_PATCH_VERSION_ID = "SP_KEY_PATCH_VERSION_ID";
    /**
     * 超级启动模式
     */
    public boolean isSuperLaunchMode = false;


    // Activity生命周期监听
    private ActivityLifecycleCallback mActivityLifecycleCallback;
    // 是否在主进程
    private boolean isInMainProcess;
    // 是否在阅听的sdk进程
    private boolean isInIReaderProcess;
    //是否弹隐私政策
    private boolean isNeedPermissionConfirm = false;
    private boolean isSoCrashModuleInited = false;
    /**
     * What onCreate queues on mHandler; handleMessage does not check msg.what, so any message
     * reaching the handler runs lazyInit.
     */
    private static final int MSG_LAZY_INIT = 1;

    /**
     * Passed to SkinManager.init in both onCreate and reloadAfterSuperLaunch; each time the system
     * dark mode changes the skin, it reports a "skin" click event with the new model's report
     * string.
     */
    private SystemDarkModeManager.DarkModeChangedListener mDarkModeChangedListener = new SystemDarkModeManager.DarkModeChangedListener() {
        @Override
        public void onChange(SkinModel model, String fomSkin) {
            EventClickData data = new EventClickData("skin",
                    "6", model.getReportString(1));
            ClickEvent.createEvent(ImgoApplication.this.getApplication()).reportDataNormal(data);
        }
    };


    /**
     * Built with no Looper argument, so it binds to the thread that creates the application object
     * (the main thread); a queued message therefore runs only after onCreate has returned.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // lazyInit checks isSuperLaunchMode itself, so in super-launch mode this call does
            // nothing and reloadAfterSuperLaunch has to run it again later.
            lazyInit();
        }
    };

    /**
     * Called by the Tinker loader, which passes its flags, start times and result intent straight
     * to ApplicationLike; getTinkerResultIntent later reads that intent back.
     */
    public ImgoApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * 获取全局上下文对象
     *
     * @return 上下文对象
     */
    public static Context getContext() {
        // Holds null until onBaseContextAttached runs, so code that runs earlier must not rely on
        // it.
        return sApplication;
    }

    public static ImgoApplication getApplicationLike() {
        return sApplicationLike;
    }

    public static String getChannelName() {
        // Filled only by readChannel in the main-process branch of onCreate; in any other process
        // this stays null.
        return mChannel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mActivityLifecycleCallback = new ActivityLifecycleCallback();
        // Registered before anything else so that every activity is tracked; exit, getTopActivity
        // and the other activity accessors depend on this callback and return null or "" while it
        // is unset.
        getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallback);

        // 环境检测
        checkAppEnvironment(isInMainProcess);

        //设置全局异常捕获者
        BugcrashBody bugcrashBody = BugcrashBody.getInstance();
        // Runs in every process, before the main-process check, so crash capture also covers the
        // other processes.
        bugcrashBody.init();
        if (isInMainProcess) {
            // Below Lollipop, a missing INTERNET permission ends the process at once; the return
            // stops the rest of onCreate from running if exit comes back.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !PermissionUtils.isGranted(getContext(), Manifest.permission.INTERNET)) {
                System.exit(0);
                return;
            }

            // isNeedPermissionConfirm was computed in onBaseContextAttached; while consent is
            // pending, these identifier and tool SDKs wait for reloadAfterPrivacyConfirm.
            if (!isNeedPermissionConfirm) {
                processMiitSDK(getApplication());
                callImgoDoraemonKit(getApplication());
            }

            // 超级启动模式
            isSuperLaunchMode = SplashActivity.isNeedShowPrivacyOrGuide();
            // Start of the timing that is reported as "Launch-Application-Init" further down, and
            // only when super-launch mode is off.
            mLastStartTime = System.currentTimeMillis();
            // 初始化网络图片加载框架
            if (!isSuperLaunchMode) {
                // In super-launch mode the image loader, skins, MQTT listeners and database are
                // deferred until reloadAfterSuperLaunch, which runs exactly these steps.
                initImageLoader();
            }
            //通过walle获取渠道号
            mChannel = readChannel();
            //数据上报时设置渠道号
            StatisticsReport.getInstance().setChannel(mChannel);
            //注册换肤监听
            LayoutInflaterCompat.setFactory(LayoutInflater.from(getApplication()), new MyLayoutInflaterFactory());
            //全局根据id返回主题相关的颜色值
            if (!isSuperLaunchMode) {
                // Must follow the LayoutInflater factory set just above so that inflated views
                // pick up the theme colours; the same listener is reused if the init is deferred.
                SkinManager.getInstance().init(new SkinColorResourceProvider(), mDarkModeChangedListener);
            }

            if (!isSuperLaunchMode) {
                RedPacketSkinManger.getInstance().init();
                // Registers MQTT module parsers and the global callback before MgMqttService.init
                // runs below, so the first messages have a handler.
                initGobalMqttListener();
            }
            // 全局对象初始化
            initGlobalObjects();
            // 初始化崩溃相关类
            initCrashHandle();

            // 初始化第三方分享
            if (!isNeedPermissionConfirm) {
                initThirdShare();
            }
            // 初始化log
            initLog();

            // 初始化 GreenDao 数据库
            if (!isSuperLaunchMode) {
                initGreenDaoDb();
            }
            // 初始化接口缓存
            initCache();
            // The area (cached or the build's default) sets AreaConfig, which every report reads.
            AreaManager.getInstance().initialize(getApplication());
            // 初始化网络和网络请求回调相关。
            initNetworkModule();
            // 初始化路由
            initAouter();
            // 初始化 arch plugins，用于在application启动时 注册 plugins
            ComponentInstaller installer = new ComponentInstaller();
            // Runs after routing is set up, so plugins installed here can register routes.
            installer.installPlugins();

            if (!isNeedPermissionConfirm) {
                // Uploads any crash saved by an earlier run; it is gated on consent like the other
                // outbound reports.
                MgtvCrashHandler.getInstance().checkCrashWithUpload();

                initOtherSdk();
                BoxingImageLoader boxingImageLoader = new BoxingImageLoader();
                // Hands the app's image loader to the picker library through its singleton, so the
                // picker loads pictures with the same loader as the rest of the app.
                com.bilibili.boxing.c.jS().a(boxingImageLoader);
            }
            //更新投稿引导的标识,关闭使用
            PreferencesUtil.putIntAsync("pre_key_send_pic_video_guide_comment", 3);
            PreferencesUtil.putIntAsync("pre_key_send_expression_guide_comment", 3);
            PreferencesUtil.putIntAsync("sp_key_auto_stop_close_type", 2);
            if (!isSuperLaunchMode) {
                // Elapsed milliseconds since mLastStartTime, cast to int; for example, a start at
                // 1000 and now at 1350 gives 350.
                UmengAnalytics.SplashLaunch.reportEvent("Launch-Application-Init", (int) (System.currentTimeMillis() - mLastStartTime));
            }
            if (!isNeedPermissionConfirm) {
                initMqttNotifaction();
                reportWithIdle();

                // Only queued here; lazyInit runs on the main looper once onCreate returns, which
                // keeps live, download and config setup out of the startup path.
                mHandler.sendEmptyMessage(MSG_LAZY_INIT);

                MgMqttService.init(getContext());
                // The proxy is set after MgMqttService.init so that subscribe calls from
                // MqttConnectHelper reach an initialized service.
                initMqttProxy();

                ImgoHttpParams params = new ImgoHttpParams();
                params.put("odid", DeviceFactory.getIns().getUniqueID());
                // Start report carrying the device's unique id; the callback ignores the answer.
                new TaskStarter(getContext()).post("https://crd.api.example/report/app_start", params, new ImgoHttpCallBackNoResult());

                ImtUtils.attachBaseContext(getApplication());
                //初始化电信网关
                GatewayLoginManager.getInstance().initCtAuth2();
            }
            PreferencesUtil.putBooleanAsync("key_draw_mask", false);
            PreferencesUtil.putBooleanAsync("key_draw_barrage_stroke", false);
            // Cleanup runs on a worker thread. Both parents are the app's data directories
            // (internal and external), and deleteAppWeb only acts on Android 10; a null cache dir
            // skips that side.
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    File externalCacheDir = getContext().getExternalCacheDir();
                    if (externalCacheDir != null) {
                        deleteAppWeb(externalCacheDir.getParentFile());
                    }
                    File cacheDir = getContext().getCacheDir();
                    if (cacheDir != null) {
                        deleteAppWeb(cacheDir.getParentFile());
                    }
                }
            });
        }

        // Outside the main-process branch, so in every process (including the reader SDK process)
        // the reader and ad SDKs start once consent has been given.
        if (!isNeedPermissionConfirm) {
            IReaderUtils.onCreate(getApplication());

            //开屏广告SDK
            AdPlatform.getInstance().start(getApplication(), isInMainProcess);
        }

    }

    private void initMqttProxy() {
        // Bridges MqttConnectHelper's subscribe requests to MgMqttUtils; both onCreate and
        // reloadAfterPrivacyConfirm call this, each time replacing the proxy.
        MqttConnectHelper.getInstance().setMqttConnectProxy(new MqttConnectProxy() {
            @Override
            public void unSubscribeToMqtt(@Nullable String channel) {
                MgMqttUtils.unSubscribeToMqtt(channel);
            }

            @Override
            public void subscribeToMqtt(@Nullable String channel) {
                MgMqttUtils.subscribeToMqtt(channel);
            }
        });
    }

    /**
     * The manager is initialized before it is handed to NoticeLayerHelper as its proxy; then it
     * asks for the server's notices (leaving teen mode asks again).
     */
    private void initMqttNotifaction() {
        NoticeLayerManager noticeLayerManager = NoticeLayerManager.getInstance();
        noticeLayerManager.init();
        NoticeLayerHelper.getInstance().setNotifactionManagerProxy(noticeLayerManager);
        // A failure in the first notice fetch is printed and swallowed so that startup carries on.
        try {
            noticeLayerManager.getHttpNoticeLayerData(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isOverSea() {
        // Constant false; passed to BaseApplication.setContext during attach.
        return false;
    }

    /**
     * 检测运行环境
     */
    @WithTryCatchRuntime
    private void checkAppEnvironment(boolean isMainProcess) {
        // A null Resources, or an SDK below KitKat, kills the process; on old SDKs a toast is
        // shown first.
        if (null == this.getApplication().getResources()) {
            Process.killProcess(Process.myPid());
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ToastUtil.showToastLong(R.string.app_toast_sdk_version_check);
            Process.killProcess(Process.myPid());
        }

        // Builds the gateway login singleton on a shared worker thread, swallowing any error, so
        // that the later initCtAuth2 call does not pay for construction on the main thread.
        if (isMainProcess) {
            ThreadManager.getCommonExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        GatewayLoginManager.getInstance();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 启动HTTP网络请求
     */
    @WithTryCatchRuntime
    private void initNetworkModule() {
        // Host setup saved by onNotify in an earlier run is read back from ApiCache, so initCache
        // must run before this method; with nothing cached, the built-in defaults apply.
        HostConfig config = (HostConfig) ApiCache.getInstance().getAsObject(HostConfig.class.getName());
        if (config != null) {
            HostConfigManager.apply(config);
        } else {
            setDefaultRetryPolicy();
        }

        // The business requesters (BusinessNetRequester) send through the Volley queues.
        VolleyQueueManager.getManager().initQueueManager(getApplication());

        // Every HttpConnector request gets the preset "_support" header, the network executor and
        // the app user agent.
        HttpConnector.Config cfg = new HttpConnector.Config();
        Map<String, String> presetHeaders = new HashMap<>();
        presetHeaders.put("_support", "10100001");
        cfg.setHeaders(presetHeaders);
        cfg.setExecutor(ThreadManager.getNetWorkExecutorService());
        cfg.setUserAgent(AppBaseInfoUtil.getUA());
        // Trusting all certificates is only on when isNetCaptureAllowed holds, which needs both a
        // debug build and the preference.
        cfg.setTrustAll(isNetCaptureAllowed());

        cfg.setCallBack(new HttpConnector.CallBack() {

            @Override
            public void onNotify(HttpTask task, Object data) {
                // Only HostConfig payloads are saved, under the class name key that
                // initNetworkModule reads on the next start; the other callbacks do nothing and
                // handlePreilegalToken returns false.
                if (data instanceof HostConfig) {
                    ApiCache.getInstance().saveObject(HostConfig.class.getName(), data);
                }
            }

            @Override
            public void onTokenExpired(HttpTask task, boolean show) {
            }

            @Override
            public boolean handlePreilegalToken(HttpTask task, boolean show) {
                return false;
            }

            @Override
            public void onErrorCode(HttpTask task, int errCode, int subErrCode) {
            }
        });

        HttpConnector.init(getApplication(), cfg);

        // Started after HttpConnector; lazyInit later adds the listener that forwards changes to
        // onNetWorkChange.
        NetworkManager.getInstance().init(getApplication());

    }

    private boolean isNetCaptureAllowed() {
        // Reads the preference under the key exactly as spelled, "allpw_net_capture"; release
        // builds always get false.
        return BuildConfig.DEBUG && PreferencesUtil.getBoolean("allpw_net_capture");
    }

    private void setDefaultRetryPolicy() {
        // The fallback host setup has one entry with a master host, a plain host and one backup
        // host, and sets the three status flags to 1 before applying it.
        HostConfig config = new HostConfig();
        HostConfig.Entry entry = new HostConfig.Entry();
        entry.master = "https://mobile.api.example";
        entry.host = "http://mobile.legacy-api.example";
        entry.backup = new ArrayList<>();
        entry.backup.add("https://mobile2.api.example");

        config.retryHosts.add(entry);

        config.chemestatus = 1;
        config.masterStatus = 1;
        config.retryStatus = 1;
        HostConfigManager.apply(config);
    }

    private void initProcessField() {
        String processName = getCurProcessName(getApplication());
        // Compares the running process name with the app's main process name; if getCurProcessName
        // returns null, both flags end up false and only the code that is not process-gated runs.
        isInMainProcess = TextUtils.equals(processName, getApplication().getApplicationInfo().processName);
        isInIReaderProcess = TextUtils.equals(processName, "com.vellelor.iReader.plug.sdk.mangguo");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Exceptions from trimming image memory are logged so that the low-memory callback
            // itself does not throw.
            ImageLoader.onLowMemory(getApplication());
        } catch (Exception e) {
            LogUtil.e("onLowMemory", e.toString());
        }

    }

    @Override
    public void onTerminate() {
        // 下载（销毁下载）
        releaseDownload();
        // 关闭接口时间监听器
        releaseAPITimeEvent();
        NetworkManager.getInstance().destroy();

        if (isInMainProcess) {
            SystemDarkModeManager.getInstance().destroy();
        }

        super.onTerminate();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must be installed before any class from a secondary dex is touched; the static
        // context is set right after so that the patch install and later steps can call
        // getContext.
        MultiDex.install(base);
        sApplication = getApplication();
        sApplicationLike = this;
        BaseApplication.setContext(sApplication, isOverSea());
        // 初始化热更补丁
        installTinkerAndGetCurrentPatchInfo(this, new com.cyvenor.patch.log.PatchLogImp());

        // 尝试修复 FinalizerWatchdogDaemon 超时异常
        tryFixFinalizerTimeoutException();
        // 初始化进程相关信息
        initProcessField();

        // Decided here, before onCreate, because both the reader process setup below and
        // onCreate's gates read it; the value is true until the privacy preference has been
        // stored.
        isNeedPermissionConfirm = initPermissionConfirm();

        if (isInIReaderProcess && !isNeedPermissionConfirm) {
            IReaderUtils.attachBaseContext(getApplication());
        }
    }

    @WithTryCatchRuntime
    private void processMiitSDK(Context context) {
        MiitHelper.getInstance().initMiitSDK(context);
        // The OAID is fetched asynchronously and stored in preferences on success; errors are
        // ignored, leaving any earlier value in place.
        MiitHelper.getInstance().getOAID(new MiitHelper.OnIdentifierListener() {
            @Override
            public void onIdentifierSuccess(String oaid) {
                PreferencesUtil.putString(PreferencesUtil.KEY_MDID_OAID, oaid);
            }

            @Override
            public void onIdentifierError(int errCode, String errInfo) {
            }
        });

    }

    /**
     * 尝试修复 FinalizerWatchdogDaemon 超时异常
     */
    @WithTryCatchRuntime
    private void tryFixFinalizerTimeoutException() {
        // Only runs on API 23 and below; for example, SDK 24 returns at once. Through reflection
        // it clears the watchdog daemon's thread field, and if that fails it calls stop() on the
        // same instance instead. All failures are printed, never thrown.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }
        try {
            final String className = "java.lang.Daemons$FinalizerWatchdogDaemon";
            Class<?> cls = Class.forName(className);
            Field field = cls.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object obj = field.get(null);
            try {
                Class<?> supCls = cls.getSuperclass();
                Field supField = supCls.getDeclaredField("thread");
                supField.setAccessible(true);
                supField.set(obj, null);
            } catch (Throwable e) {
                try {
                    Method stop = cls.getSuperclass().getDeclaredMethod("stop");
                    stop.setAccessible(true);
                    stop.invoke(obj);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static Application sApplication;
    private static ImgoApplication sApplicationLike;
    private static String mChannel;
    /**
     * Lazily opened by the synchronized getDaoSession and shared by every caller.
     */
    private static DaoSession sDaoSession;

    /**
     * Created and started in lazyInit and cancelled in onTerminate; it stays null in super-launch
     * mode until lazyInit runs.
     */
    private APITimeConsumeEvent mApiTimeConsumeEvent;

    /**
     * Read by onNetWorkChange; setting it to false mutes the mobile and Wi-Fi toasts without
     * stopping the download handling or logging.
     */
    public static boolean isNetChangeToast = true; //是否需要吐司提示正在使用流量

    public static final boolean isDeviceInSmallInternalStorageState = false;

    /**
     * Written in onCreate and used to time application init; being public and static, other code
     * can read the same start mark.
     */
    public static long mLastStartTime = 0;//启动统计耗时

    public static boolean isMainAlive = false; // 主进程是否存活

    // 补丁中 so 所在目录
    String soPatchDirPath;


    private void initAPITimeEvent() {
        mApiTimeConsumeEvent = new APITimeConsumeEvent(getApplication());
        // A second call replaces the field without cancelling the earlier event, so this should
        // run once per lazyInit.
        mApiTimeConsumeEvent.start();
    }

    private void releaseAPITimeEvent() {
        if (mApiTimeConsumeEvent != null) {
            // Nulled after cancel so that a repeated onTerminate does nothing.
            mApiTimeConsumeEvent.cancel();
            mApiTimeConsumeEvent = null;
        }
    }


    /**
     * 图片框架初始化
     */
    @WithTryCatchRuntime
    private void initImageLoader() {
        ImageLoader.Options options = new ImageLoader.Options();
        // Follows the same debug-only rule as HttpConnector, so image and API requests share one
        // trust setting.
        options.setTrustAll(isNetCaptureAllowed());
        ImageLoader.init(getApplication(), options);
        // the older screens load their pictures through universal-image-loader
        com.rallerel.imgo.global.ImgoApplication.initImageLoader(getApplication());

        // 图片内存缓存大小
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Halves whatever limit the loader picked, on a worker thread; a limit of 64
                // becomes 32, and an odd 65 becomes 32 because of integer division.
                int curMemSize = ImageLoader.getMemoryCacheSizeLimit(getApplication());
                ImageLoader.setMemoryCacheSizeLimit(getApplication(), curMemSize / 2);
            }
        });
    }

    /**
     * 初始化崩溃捕获相关类。
     */
    @WithTryCatchRuntime
    private void initCrashHandle() {
        // Reports how long the privacy confirmation took, as recorded by SplashActivity.
        UmengAnalytics.SplashLaunch.reportEvent("Launch-Guide", SplashActivity.privacyConfirmConsume);
        //设置需要携带的额外信息
        MgtvCrashHandler.getInstance().setInfoCallback(new InfoCallback() {

            @Override
            public Map<String, String> onAppendingCustomInfo() {
                // Every crash report gets this fixed entry; onCrashSaving returns false for any
                // crash.
                Map<String, String> map = new HashMap<>();
                map.put("keyName", "V1001");
                return map;
            }

            @Override
            public boolean onCrashSaving(Throwable fatalException, String crashInfo) {
                return false;
            }
        });
        MgtvCrashHandler.getInstance().initCrashHandler(false, BuildConfig.APP_SO, true, true, true);
        // Takes the channel from getChannelName, so mChannel has to be read earlier in onCreate,
        // which it is.
        CustomErrorReporter.getInstance().init(getApplication(), getChannelName(), isInMainProcess, false);
    }

    /**
     * 初始化日志打印相关类 参考类：ImgoLog
     */
    @WithTryCatchRuntime
    private void initLog() {
        ImgoLog.init(getApplication(), false);
        // The logger is opened straight after it is initialized; the player log callback below
        // then routes player logs through LogUtil.
        ImgoLog.openImgoLog();

        MgtvPlayerLogger.setLogCallback(new MgtvPlayerLogger.LogCallback() {

            @Override
            public boolean isDebug() {
                return LogUtil.isOpen();
            }


            @Override
            public void printLog(String logTag, String log) {
                // Null player log lines are dropped, and debug mode is whatever LogUtil.isOpen
                // reports.
                if (null == log) {
                    return;
                }
                LogUtil.d(logTag, log);
            }

            @Override
            public String getParameter(String key) {
                return null;
            }
        });

        writeAppStartInfo();

    }

    /**
     * 初始化全局变量。
     */
    @WithTryCatchRuntime
    private void initGlobalObjects() {
        // 关闭LOG
        Constants.DEBUG_MODE = false;
        // Logging is switched off for every build type, whatever BuildConfig says.
        LogUtil.setSwitch(Constants.DEBUG_MODE);
        // 处理用户更改的版本名
        if (PreferencesUtil.containsKey("user_change_version_name")) {
            String customVersion = PreferencesUtil.getString("user_change_version_name");
            AppBaseInfoUtil.setVersionName(customVersion);
        }
        String versionName = AppBaseInfoUtil.getVersionName();
        // For version "6.8.1" this gives "imgotv-aphone-6.8.1".
        String tempVersionNameForBigData = "imgotv-aphone-" + versionName + (TextUtils.isEmpty("") ? "" : "-");
        AppBaseInfoUtil.setVersionNameForBigData(tempVersionNameForBigData);


        // PatchUtils.currentPatchVersion is set during attach by
        // installTinkerAndGetCurrentPatchInfo, so this runs after it; with patch 3 the names
        // become "6.8.1_3" and "imgotv-aphone-6.8.1_3".
        if (PatchUtils.currentPatchVersion != 0) {
            versionName += "_" + PatchUtils.currentPatchVersion;
            tempVersionNameForBigData += "_" + PatchUtils.currentPatchVersion;
            AppBaseInfoUtil.setVersionName(versionName);
            AppBaseInfoUtil.setVersionNameForBigData(tempVersionNameForBigData);
        }
        AppBaseInfoUtil.setBetaVersion("");
        AppBaseInfoUtil.setChannel(mChannel);
        // The player reports get the final, possibly patch-suffixed, version name.
        ReportParams.GlobalSet.setsAppVersionName(AppBaseInfoUtil.getVersionName());
    }

    /**
     * 初始缓存系统。
     */
    @WithTryCatchRuntime
    private void initCache() {
        String cacheDir = "apicache";

        // Must come before initNetworkModule, which reads the saved HostConfig out of this cache.
        ApiCache.getInstance().initialize(getApplication(), cacheDir);
    }

    /**
     * 初始化下载系统。
     */
    @IdleExcuteAnnotation
    private void initDownload() {
        // The directory manager is set up first so that both downloaders find their directories
        // ready.
        DownloadDirManager.getInstance().initialize();
        DownloaderManager.getInstance().init();
        ApkDownloaderManager.getInstance().init();
    }

    /**
     * 销毁下载系统。
     */
    private void releaseDownload() {
        // Released in reverse order of initDownload, with the directories cleared last.
        ApkDownloaderManager.getInstance().release();
        DownloaderManager.getInstance().release();
        DownloadDirManager.getInstance().clearDownloadDirs(getApplication());
    }

    /**
     * 对网络变化事件的统一处理方法。
     *
     * @param type : 网络改变后的类型
     */
    final void onNetWorkChange(int type) {
        // 根据网络监听，网络更改提示
        if (type == 0) {
            // lazyInit passes the listener's level as type; 0 shows the mobile-data toast and
            // tells DownloadHelper about the mobile network, and 1 shows the Wi-Fi toast.
            if (isNetChangeToast) {
                ToastUtil.showToastShort(com.rallerel.player.R.string.player_toast_mobile_play);
            }
            DownloadHelper.onMobileNetwork("", false, true, null);
        } else if (type == 1) {
            if (isNetChangeToast) {
                ToastUtil.showToastLong(com.rallerel.player.R.string.player_toast_wifi_play);
            }
        }

        // For any type except 2, the log waits for the location lookup so it can include location
        // info; for type 2 it is written at once as disconnected. If the lookup never succeeds, no
        // log is written.
        if (type != 2) {
            NetworkStateManager.getsInstance().requestNetWorklocationInfo(new NetworkStateManager.NetworkLocationCallback() {
                @Override
                public void onSuccess(NetworkStateManager.NetWorkLocationInfo location) {
                    saveNetWorkChangeLog(type);
                }
            });
        } else {
            saveNetWorkChangeLog(type);
        }
    }

    private void saveNetWorkChangeLog(int type) {
        WorkFlowLog.Builder logBuilder = new WorkFlowLog.Builder();
        // Every network-change log is public and has bid "00" and step "03".
        logBuilder.setPublic(true).setClassName(getClass().getSimpleName()).setMethod("saveNetworkChangeLog").setBid("00").setStep("03");
        if (type != 2) {
            logBuilder.addLogContent("netStatus", "connected");
            logBuilder.addLogContent("net", NetworkType.toString(type));
            // Location fields are added only if a lookup has stored them; without them the log
            // still records the status and network type.
            NetworkStateManager.NetWorkLocationInfo info = NetworkStateManager.getsInstance().getNetWorkLocationInfo();
            if (info != null) {
                logBuilder.addLogContentMap(info.getWorkFlowContentMap());
            }
        } else {
            logBuilder.addLogContent("netStatus", "disconnected");
        }
        logBuilder.create().saveLog();
    }

    private String getCurProcessName(Context context) {
        // Finds this process by pid in the running-process list; an empty list or no match returns
        // null.
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        }
        return null;
    }

    private String readChannel() {
        String channel = null;
        com.meituan.android.walle.b channelInfo = null;

        try {
            // Reads the channel info packaged in the APK; a failure is printed and leaves
            // channelInfo null.
            channelInfo = com.meituan.android.walle.f.cM(getApplication().getApplicationContext());
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }

        if (channelInfo != null) {
            channel = channelInfo.getChannel();
        }
        // With no packaged channel, the result falls back to "debug", or to "inter_google" when
        // AppBaseInfoUtil reports overseas.
        if (TextUtils.isEmpty(channel)) {
            if (TextUtils.isEmpty("")) {
                if (AppBaseInfoUtil.isOverSea()) {
                    channel = "inter_google";
                } else {
                    channel = "debug";
                }
            } else {
                channel = "";
            }
        }
        return channel;
    }

    /**
     * 初始化Logger
     */
    private void initLogger() {
        // Debug output of the live logger is switched off, and its default tag is the package
        // name.
        Logger.closeDebug();
        Logger.setDefaultTag(getApplication().getPackageName());
    }


    /**
     * 初始化数据统计等其它SDK
     */

    @IdleExcuteAnnotation
    private void initOtherSdk() {
        Qt.init(getApplication(), mChannel, AppBaseInfoUtil.getDeviceId(), null);

        BigDataAgent.getInstance().init(getApplication());

        // With a loaded patch, the native library folder is looked up at <patch dir>/<version
        // dir>/lib/lib; the path is kept only if that folder exists.
        if (Tinker.with(getApplication()).isTinkerLoaded()) {
            String patchVersionDirectory = SharePatchFileUtil.getPatchVersionDirectory(ShareIntentUtil.getStringExtra(getTinkerResultIntent(),
                    "intent_patch_new_version"));
            File patchDirectory = Tinker.with(getApplication()).getPatchDirectory();
            StringBuilder path = new StringBuilder().append(patchDirectory.getAbsolutePath()).append("/").append(patchVersionDirectory);
            File libSo = new File(path.toString() + "/lib/lib");
            if (libSo.exists()) {
                soPatchDirPath = libSo.getAbsolutePath();
            }
        }
        // Each library-load hook only writes a player debug line.
        ImgoLibLoader.setsInjectorCallback(new ImgoLibLoader.SoInjectorCallback() {

            @Override
            public void onLoadLibraryBefore(String libName, String appVersion, Context mContext) {
                MgtvPlayerLogger.d(TAG, "onLoadLibraryBefore");
            }

            @Override
            public void onLoadLibraryAfter(String libName, String appVersion, Context mContext) {
                MgtvPlayerLogger.d(TAG, "onLoadLibraryAfter");
            }

            @Override
            public void onNeedLoadLibrary(String libName, String appVersion, Context mContext) {
                MgtvPlayerLogger.d(TAG, "onNeedLoadLibrary");
            }
        });
        // Receives null when no patch is loaded or the patch has no library folder.
        DownloadManager.setUpdatePath(soPatchDirPath);
    }


    /**
     * 初始化听云SDK
     *
     * @param configURL 配置地址
     */
    final void initTingyunSDK(String configURL) {
        LogUtil.i("initTingyunSDK", "configURL=" + configURL);
    }

    /**
     * 初始化博睿数据
     *
     * @param token
     */
    final void initBonreeSDK(String token) {
        LogUtil.i("initBonreeSDK", "configURL=" + token);
        // An empty token returns early; otherwise the method has only logged it.
        if (TextUtils.isEmpty(token)) {
            return;
        }
    }

    /**
     * 初始化第三方分享
     */
    @IdleExcuteAnnotation
    private void initThirdShare() {
        ImgoShare.init();
    }

    /**
     * 初始化 GreenDaoDB
     */
    @WithTryCatchRuntime
    private void initGreenDaoDb() {
        // Called for its side effect of creating the database manager singleton.
        MGDBManager.getInstance(getApplication());
    }


    /**
     * 初始化直播模块
     */
    private void initLiveSdk() {
        // Registers the live bridge class and helper with the live module; it runs from lazyInit,
        // after startup.
        MGLiveUtil.getInstance().init(getApplication(), com.cyvenor.ui.bridge.LiveBridge.class, new com.cyvenor.ui.upgc.UpgcLiveHelper());
    }

    /**
     * 获取移动端配置
     */
    @IdleExcuteAnnotation
    private void getMobileConfig() {
        ImgoHttpParams params = new ImgoHttpParams();
        // The comma-separated list names each switch the server should return in one answer.
        params.put("code", "unableRoot,autoStop,speedPlay,qualityEnhance,plPlayType,topBarSwitch,parallel_download_switch," +
                "max_download_task_num,express_download_switch,express_download_trial_tm,feed_auto_play,picRetryHosts," +
                "immersive_auto_play,BonreeButton,share_wx_video,share_qq_video,ArsdkButton,downloadFeedback,dc_channelConfig," +
                "dc_moduleCount,dc_adConfig,anr_xcrash,no_bugly,filter_gradient,fullScreenStyle,log_limit,recommand_preview,capture_web," +
                "svideoWel,svPlayType");
        // Uses a 1000 ms timeout with caching. The answer's switches are applied by
        // ImgoApplication$6; a cached config with unableRoot or no_bugly equal to 1 turns the
        // crash handler off from the next start.
        new TaskStarter(getContext()).setTimeout(1000).setCacheable(true).post("http://mobile.legacy-api.example/mobile/config", params, new ImgoApplication$6(this));
    }


    //华为登录按钮显示
    public void getHuaweiIcon() {
        // Matched case-insensitively against a fixed vendor name; other devices store false and
        // skip the request.
        String Mf = AppBaseInfoUtil.getMf();
        if (!Mf.equalsIgnoreCase("huawei")) { //不是华为手机
            PreferencesUtil.putBooleanAsync("huawei_login_icon", false);
            return;
        }
        TaskStarter starter = new TaskStarter(getContext());
        if (starter == null) {
            PreferencesUtil.putBooleanAsync("huawei_login_icon", false);
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("code", "huawei_login_icon");
        // A cacheable request whose cached preview is ignored; success stores true only when the
        // field is exactly "1", while a null answer, any other value or a failure stores false.
        starter.setCacheable(true).post("http://mobile.legacy-api.example/mobile/config", params, new ImgoHttpCallBack<HuaweiLoginIconEntity>() {
            @Override
            public void previewCache(HuaweiLoginIconEntity data) {
            }

            @Override
            public void success(HuaweiLoginIconEntity data) {
                if (data == null || data.data == null || data.data.huawei_login_icon == null || !data.data.huawei_login_icon.equals("1")) {
                    PreferencesUtil.putBooleanAsync("huawei_login_icon", false);
                    return;
                }
                PreferencesUtil.putBooleanAsync("huawei_login_icon", true);
            }

            @Override
            public void failed(@Nullable HuaweiLoginIconEntity failedEntity, int httpCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable exception) {
                super.failed(failedEntity, httpCode, errorCode, errorMsg, exception);
                PreferencesUtil.putBooleanAsync("huawei_login_icon", false);
            }
        });

    }

    /**
     * 初始化PlayerGetInstance
     */
    private void initPlayerGetInstance() {
        // Any exception is printed, and the players' providers set before it stay registered.
        try {
            PlayerGetInstance.initAdWebView(ImgoWebView.class);
            PlayerGetInstance.initFreeWebView(ImgoWebView.class);
            PlayerGetInstance.initJavascriptImpl(new ImgoWebJavascriptImpl());
            PlayerGetInstance.initMGLiveReportProvider(new com.cyvenor.common.MGLiveReportProviderImpl());
            PlayerGetInstance.initDownloadProvider(new com.cyvenor.offline.DownloadProviderImpl());
            PlayerGetInstance.initLogin(new com.cyvenor.ui.player.login.LoginProviderImpl());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 使用MgmiEntry初始化mgmiFactory
     */
    private void initMgmiRealize() {
        MgmiEntry.getInstance().init(com.cyvenor.ui.bridge.MgmiFactory.class);
    }

    /**
     * 延迟初始化
     */
    @WithTryCatchRuntime
    private void lazyInit() {
        // Guarded so that it only runs with super-launch mode off; reloadAfterSuperLaunch clears
        // the flag before calling it again.
        if (!isSuperLaunchMode) {
            // 初始化直播SDK
            initLiveSdk();

            // 下载
            initDownload();
            // 初始化接口时间监听器
            initAPITimeEvent();

            // 获取移动端配置
            getMobileConfig();
            // Mobile config is requested before the vendor icon switch; both requests go to the
            // same config endpoint.
            getHuaweiIcon();
            initLogger();
            //PlayerGetInstance播放器封装中用来获取广告、免流等WebView配置
            initPlayerGetInstance();

            initMgmiRealize();

            // 网络变化监听
            NetworkManager.getInstance().addOnNetworkChangeListener(new NetworkManager.NetworkChangeListener() {
                @Override
                public void onNetworkChange(int level, int type) {
                    onNetWorkChange(level);
                }
            });

            // Starts a location lookup with no callback so that a later network-change log can
            // find cached location info.
            NetworkStateManager.getsInstance().requestNetWorklocationInfo(null);

            // Needs the Tinker result intent saved by the constructor.
            sendTinkerLoadEvent();

            //启动拉取所有皮肤列表
            RedPacketSkinManger.getInstance().loadRedPacketSkinList(getApplication());
        }
    }

    /**
     * 删除 app_webview 目录（仅 Android 10）
     */
    @WithTryCatchRuntime
    private void deleteAppWeb(File dataDir) {
        // Only acts on API 29 (Q) with a non-null directory, deleting its "app_webview" child;
        // other versions leave it alone.
        if (null != dataDir && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            File file = new File(dataDir, "app_webview");
            FileUtils.deleteFile(file);
            LogUtil.d(TAG, "deleteAppWeb:" + file.getPath());
        }
    }

    @IdleExcuteAnnotation
    private void initAouter() {
        // Router set up with the application and a false flag; installPlugins runs right after it
        // in onCreate.
        MGRouter.init(getApplication(), false);
    }

    @Override
    public Resources getResources(Resources resources) {
        // Changes only the fields that differ and calls updateConfiguration once, and only if
        // something changed.
        boolean update = false;
        Configuration configuration = resources.getConfiguration();

        // The locale is reset only when both locales are known and differ; a null on either side
        // keeps the resource locale.
        Locale mCurrentLocale = AreaManager.getInstance().getCurrentLocale();
        Locale resLocale = resources.getConfiguration().locale;

        // 语言重置
        if (mCurrentLocale != null && resLocale != null && !mCurrentLocale.equals(resLocale)) {
            configuration.setLocale(mCurrentLocale);
            update = true;
        }

        // 夜间模式 uiMode
        if (SkinManager.getInstance().isNightModeOn() && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            // Clears the night bits before setting them so that exactly one night value remains;
            // UI_MODE_NIGHT_UNDEFINED is left alone in both branches.
            configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            configuration.uiMode |= Configuration.UI_MODE_NIGHT_YES;
            update = true;
        } else if (!SkinManager.getInstance().isNightModeOn() && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            configuration.uiMode |= Configuration.UI_MODE_NIGHT_NO;
            update = true;
        }

        // 控制APP内字体默认大小,不跟随系统字体大小
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1.0f;
            update = true;
        }

        // 如果配置变化了,就重置资源
        if (update) {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    /**
     * 退出所有页面并退出程序。
     */
    @WithTryCatchRuntime
    public void exit() {
        // Every branch ends by killing the process; tracked activities are finished first when the
        // callback has any.
        if (mActivityLifecycleCallback == null) {
            Process.killProcess(Process.myPid());
        } else {
            List<WeakReference<Activity>> activitiesRef = mActivityLifecycleCallback.getActivitiesRef();
            if (activitiesRef == null || activitiesRef.isEmpty()) {
                Process.killProcess(Process.myPid());
            } else {
                // 关闭所有界面
                mActivityLifecycleCallback.finishAllActivities();
                Process.killProcess(Process.myPid());

            }
        }
    }

    @Nullable
    public Activity getTopActivity() {
        // These accessors return null (or "" for the stack) before onCreate has registered the
        // callback.
        return mActivityLifecycleCallback == null ? null : mActivityLifecycleCallback.getTopActivity();
    }

    @Nullable
    public Activity getResumeActivity() {
        return mActivityLifecycleCallback == null ? null : mActivityLifecycleCallback.getResumeActivity();
    }

    @Nullable
    public List<WeakReference<Activity>> getActivitiesRef() {
        return mActivityLifecycleCallback == null ? null : mActivityLifecycleCallback.getActivitiesRef();
    }

    public String getActivityStack() {
        return mActivityLifecycleCallback == null ? "" : mActivityLifecycleCallback.getActivityStack();
    }

    public void finishActivity(Class<?> cls) {
        if (mActivityLifecycleCallback != null) {
            mActivityLifecycleCallback.finishActivity(cls);
        }
    }

    public boolean needPermissionConfirm() {
        return isNeedPermissionConfirm;
    }

    /**
     * The session of the app's greenDAO database (downloads, favourites, play records, offline
     * ads), opened on first use. The older application's database ("ImgoPad") has another
     * schema, so this one has its own file.
     */
    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            // The database file is "ImgoDB"; greenDAO's DevOpenHelper drops and recreates all
            // tables when the schema version rises.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getContext(), "ImgoDB", null);
            sDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return sDaoSession;
    }


    public void reloadAfterPrivacyConfirm() {
        // Runs the consent-gated steps from onCreate in much the same order; they share one try,
        // so the first exception skips everything after it.
        try {

            processMiitSDK(getApplication());

            callImgoDoraemonKit(getApplication());

            MgtvCrashHandler.getInstance().checkCrashWithUpload();

            initMqttNotifaction();

            //初始化第三方分享
            initThirdShare();

            initOtherSdk();

            reportWithIdle();

            MgMqttService.init(getContext());

            BoxingImageLoader boxingImageLoader = new BoxingImageLoader();
            com.bilibili.boxing.c.jS().a(boxingImageLoader);
            initMqttProxy();

            ImgoHttpParams params = new ImgoHttpParams();
            params.put("odid", DeviceFactory.getIns().getUniqueID());
            new TaskStarter(getContext()).post("https://crd.api.example/report/app_start", params, new ImgoHttpCallBackNoResult());

            ImtUtils.attachBaseContext(getApplication());
            //初始化电信网关
            GatewayLoginManager.getInstance().initCtAuth2();

            IReaderUtils.onCreate(getApplication());
            //开屏广告SDK
            AdPlatform.getInstance().start(getApplication(), isInMainProcess);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public void reloadAfterSuperLaunch() {
        // The flag is cleared first, so this runs at most once and lazyInit's guard passes; the
        // steps match those onCreate skipped in super-launch mode.
        if (isSuperLaunchMode) {
            isSuperLaunchMode = false;
            initImageLoader();
            initGobalMqttListener();
            SkinManager.getInstance().init(new SkinColorResourceProvider(), mDarkModeChangedListener);
            RedPacketSkinManger.getInstance().init();
            initGreenDaoDb();
            lazyInit();
        }
    }

    public void disablePermissConfirm() {
        // Only clears the flag; the deferred SDKs start when reloadAfterPrivacyConfirm is called.
        isNeedPermissionConfirm = false;
    }

    private boolean initPermissionConfirm() {
        // Consent is needed until "has_show_user_privacy" is stored as true; a missing key counts
        // as false.
        return !PreferencesUtil.getBoolean("has_show_user_privacy");
    }


    private void sendTinkerLoadEvent() {
        Tinker tinker = Tinker.with(getContext());
        // The return code comes from the result intent the Tinker loader passed to the
        // constructor.
        int resultReturnCode = ShareIntentUtil.getIntentReturnCode(getApplicationLike().getTinkerResultIntent());

        if (tinker.isTinkerLoaded()) {
            String newPatchVersion = ShareIntentUtil.getStringExtra(getApplicationLike().getTinkerResultIntent(), "intent_patch_new_version");
            String tinkerLoadReported = PreferencesUtil.getString(SP_KEY_PATCH_VERSION_ID);
            // Reports only while no version is stored and then stores the new one, so one load
            // report is sent and later patch versions send no further load report.
            if (TextUtils.isEmpty(tinkerLoadReported)) {
                EventClickData data = new EventClickData("appdownload",
                        "5", String.valueOf(resultReturnCode));
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                PreferencesUtil.putStringAsync(SP_KEY_PATCH_VERSION_ID, newPatchVersion);
            }
        } else if (resultReturnCode < -3) { // 只上报 -3 以下的错误码
            com.cyvenor.patch.info.PatchInfoHelper.PatchInfo patchInfo = com.cyvenor.patch.info.PatchInfoHelper.getPatchInfo();
            EventClickData data = new EventClickData("appdownload",
                    "6", patchInfo.getReportString() + "__" + resultReturnCode);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
        }
    }

    private void installTinkerAndGetCurrentPatchInfo(ApplicationLike applicationLike, TinkerLog.TinkerLogImp tinkerLogImp) {
        // The manager gets the ApplicationLike and its crash and retry settings before install,
        // which comes last.
        com.cyvenor.patch.tinker.TinkerManager.setApplicationLike(applicationLike);
        com.cyvenor.patch.tinker.TinkerManager.initCrashProtect();
        com.cyvenor.patch.tinker.TinkerManager.setRetryEnable(true);

        TinkerInstaller.setLogIml(tinkerLogImp);

        // 获取当前的补丁信息
        HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(applicationLike);
        // The patch version comes from the package configs; a missing key, or a value that does
        // not parse as an integer, leaves currentPatchVersion as it was.
        if (map != null) {
            String patchVersion = map.get("patchVersion");
            if (patchVersion != null) {
                try {
                    PatchUtils.currentPatchVersion = Integer.parseInt(patchVersion);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        com.cyvenor.patch.tinker.TinkerManager.install(applicationLike);
        Tinker.with(applicationLike.getApplication());
    }

    /**
     * 记录应用的信息
     */
    private void writeAppStartInfo() {
        int vc = AppBaseInfoUtil.getVersionCode();
        // The start count is kept under the version code as its key; a count of 0 is logged as a
        // first start.
        long count = PreferencesUtil.getLong(Integer.toString(vc), 0);
        String message = String.format("[Application启动] 次数(%1$s) 是否首次", Long.toString(count)) + (0 == count ? " YES" : " NO") + " VersionName:" + AppBaseInfoUtil.getVersionName();
        MLog.i("0", TAG, message);
    }

    @IdleExcuteAnnotation
    private void reportWithIdle() {
        // 安装事件上报
        if (!PreferencesUtil.getBoolean("pref_key_install")) {
            AppInstallEvent.createEvent(ImgoApplication.getContext()).report();
        }
        //上报冷启动
        if (!NewStartUpEvent.createEvent().isReportStApplication) {
            NewStartUpEvent.createEvent().reportStartUp("st", 0, "1");
        }
    }

    @WithTryCatchRuntime
    private void initGobalMqttListener(){
        Class<RedPacketRainMqttEntity> redPacketRainMqttEntityClass = RedPacketRainMqttEntity.class;
        // One listener serves all five modules registered below; onMessageArrive does nothing, and
        // messages go to RewardsMsgSwitchManger through dealMsgCallBack.
        MgMqttUtils.IMqttMsgListener msgListener = new MgMqttUtils.IMqttMsgListener() {
            @Override
            public void onMessageArrive(String moduleName, String module) {

            }

            @Override
            public void onSubscribeCallBack(String direction, @Nullable String channel, boolean success) {
                // A successful subscription with a non-empty channel, in the "unsys_sub" or
                // "sys_sub" direction, triggers a background fetch of rewards data.
                if (!TextUtils.isEmpty(channel)) {
                    if (success) {
                        if ("unsys_sub".equals(direction) || "sys_sub".equals(direction)) {
                            ThreadManager.execute(() -> RedPacketPageManager.getInstance().getRewardsData(true, false, false));
                        }
                    }
                }
            }

            @Override
            public Context getContext() {
                return ImgoApplication.getContext();
            }

            @Override
            public void dealMsgCallBack(Object object, MqttMessage message) {
                RewardsMsgSwitchManger.dealMessage(getContext(),message,object);
            }
        };
        // The two red-packet-rain modules share one entity class; each module name is tied to the
        // entity class its payload is parsed into.
        MgMqttUtils.registerModules("rprain", redPacketRainMqttEntityClass, msgListener);
        MgMqttUtils.registerModules("rprainv2", RedPacketRainMqttEntity.class, msgListener);
        MgMqttUtils.registerModules("manguozai" , YeahPetInfoEntity.class , msgListener);
        MgMqttUtils.registerModules("ad_push" , MqttLiveAdEntity.class , msgListener);
        MgMqttUtils.registerModules("layer-v2" , MqttNoticeLayerEntity.class , msgListener);
        // Messages of every module go on to the resumed activity.
        MgMqttUtils.setGlobalCallback(new ImgoApplication$17(this));
    }

    private void callImgoDoraemonKit(Application application){
        HashMap<String, Object> map = new HashMap<>();
        map.put("buildProduct", "prod");
        map.put("buildType", "release");
        map.put("buildBranch", "");
        map.put("buildTime", "200824_1742");
        map.put("autoTest", false);
        map.put("leakCheck", "-1");
        // Starts the debug toolkit with fixed build details; it is only called when consent has
        // been given.
        com.dokit.imgo.ImgoDoraemonKit.init(application, map);
    }
    final boolean alwaysOpenBugly() {
        try {
            // Returns the StatisticsReport flag, or false if reading it throws.
            return StatisticsReport.getInstance().isHuidu();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
