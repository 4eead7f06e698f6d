package com.cyvenor.offline;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.DownloadInfoDao;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.downloader.config.DownloadInitInfo;
import com.cyvenor.notification.NotificationController;
import com.cyvenor.notification.ui.NotificationTempActivity;
import com.cyvenor.ui.ImgoApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 下载管理类
 */
public class DownloaderManager {
    private static final JoinPoint.StaticPart INIT_STATIC_PART = null;
    private static final JoinPoint.StaticPart INIT_SDK_STATIC_PART = null;
    private static final JoinPoint.StaticPart GET_NOTIFICATION_STATIC_PART = null;
    private static final JoinPoint.StaticPart EXIST_NOTIFICATION_STATIC_PART = null;

    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile DownloaderManager instance;

    /**
     * Holds the result of the last real SDK initialize; negative means failure, and it is returned
     * again on repeat calls.
     */
    private static int lastNetworkType;

    private InnerHandler handler;

    private Context mContext;

    /**
     * Keyed by notification id; filled only by getEmptyNotification.
     */
    private Map<Integer, NotificationController> notificationMap = new HashMap<>();

    //下载列表, 只读表
    private final List<DownloadModel> downloadModels = new ArrayList<>();

    /**
     * 登录 session 状态改变监听器
     */
    private SessionManager.OnSessionChangedListener sessionListener = new SessionManager.OnSessionChangedListener() {
        @Override
        public void onSessionState(boolean login, boolean vipChanged, boolean isVip, boolean unionVipChanged, boolean isUnionVip) {
            // A login-side change triggers only when the user is logged in, the VIP flag changed
            // and is now set, and the union VIP flag did not change in the same event; a change
            // that flips both flags is handled by the union branch below instead.
            boolean loginChange = login && vipChanged && isVip && !unionVipChanged;
            // The union branch needs only login plus a union VIP change that ended in the set
            // state; losing either VIP status never activates pending downloads.
            boolean unionVipChange = login && unionVipChanged && isUnionVip;
            if (loginChange || unionVipChange) {
                DownloaderManager.this.activatePendingDownloads();
            }
        }
    };

    /**
     * A mutable int box that lets a callee hand back a second int result through a parameter.
     */
    public static final class IntHolder {
        public int value;
    }

    /**
     * Log tag strings that group download and offline-play messages by topic.
     */
    public static final class LogTag {
        public static final String OPERATION = "Download-Operation";
        public static final String PROGRESS = "Download-Progress";
        public static final String ERROR = "Download-Error";
        public static final String FINISH = "Download-Finish";
        public static final String MD5_CHECK = "Download-MD5-Check";
        public static final String FREE = "Download-Free";
        public static final String SLOW = "Download-Slow";
        public static final String RESUME = "Download-Resume";
        public static final String REMOVE_CACHE = "Download-Remove-Cache";
        public static final String MEDIA_TYPE_CHANGED = "Download-MediaType-Changed";
        public static final String OFFLINE_PLAY = "Offline-Play";
        public static final String OFFLINE_PLAY_ERROR = "Offline-Play-Error";
        public static final String OFFLINE_PLAY_CHECK = "Offline-Play-Check";
    }

    // Oversea and debug builds let errors through; other builds report them and return null.
    private static final Object resolveIntByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(resolveIntById(manager, id, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(resolveIntById(manager, id, proceedingJoinPoint));
        } else {
            // On all other builds a throwable is printed, reported with the current activity
            // stack, and replaced by a null result, so callers must allow null instead of a value.
            try {
                result = Conversions.intObject(resolveIntById(manager, id, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object resolveIntGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(resolveInt(manager, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(resolveInt(manager, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(resolveInt(manager, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object resolveStringByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = resolveStringById(manager, id, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = resolveStringById(manager, id, proceedingJoinPoint);
        } else {
            try {
                result = resolveStringById(manager, id, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object resolveCountGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(resolveCount(manager, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(resolveCount(manager, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(resolveCount(manager, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object computeIntByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(computeIntById(manager, id, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(computeIntById(manager, id, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(computeIntById(manager, id, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object computeIntGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(computeInt(manager, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(computeInt(manager, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(computeInt(manager, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object findDownloadInfoByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        DownloadInfo info;
        if (AppBaseInfoUtil.isOverSea()) {
            info = findDownloadInfoById(manager, id, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            info = findDownloadInfoById(manager, id, proceedingJoinPoint);
        } else {
            try {
                info = findDownloadInfoById(manager, id, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                info = null;
            }
        }
        return info;
    }

    private static final Object collectEntriesGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        List list;
        if (AppBaseInfoUtil.isOverSea()) {
            list = collectEntries(manager, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            list = collectEntries(manager, proceedingJoinPoint);
        } else {
            try {
                list = collectEntries(manager, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                list = null;
            }
        }
        return list;
    }

    private static final Object findStringByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = findStringById(manager, id, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = findStringById(manager, id, proceedingJoinPoint);
        } else {
            try {
                result = findStringById(manager, id, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object collectRecordsGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        List list;
        if (AppBaseInfoUtil.isOverSea()) {
            list = collectRecords(manager, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            list = collectRecords(manager, proceedingJoinPoint);
        } else {
            try {
                list = collectRecords(manager, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                list = null;
            }
        }
        return list;
    }

    private static final Object collectByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        List list;
        if (AppBaseInfoUtil.isOverSea()) {
            list = collectById(manager, id, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            list = collectById(manager, id, proceedingJoinPoint);
        } else {
            try {
                list = collectById(manager, id, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                list = null;
            }
        }
        return list;
    }

    private static final Object collectItemsGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        List list;
        if (AppBaseInfoUtil.isOverSea()) {
            list = collectItems(manager, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            list = collectItems(manager, proceedingJoinPoint);
        } else {
            try {
                list = collectItems(manager, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                list = null;
            }
        }
        return list;
    }

    private static final Object findDownloadModelByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        DownloadModel model;
        if (AppBaseInfoUtil.isOverSea()) {
            model = findDownloadModelById(manager, id, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            model = findDownloadModelById(manager, id, proceedingJoinPoint);
        } else {
            try {
                model = findDownloadModelById(manager, id, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                model = null;
            }
        }
        return model;
    }

    private static final Object collectModelsGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        List list;
        if (AppBaseInfoUtil.isOverSea()) {
            list = collectModels(manager, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            list = collectModels(manager, proceedingJoinPoint);
        } else {
            try {
                list = collectModels(manager, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                list = null;
            }
        }
        return list;
    }

    private static final Object checkByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(checkById(manager, id, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(checkById(manager, id, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(checkById(manager, id, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object collectSelectedGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        List list;
        if (AppBaseInfoUtil.isOverSea()) {
            list = collectSelected(manager, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            list = collectSelected(manager, proceedingJoinPoint);
        } else {
            try {
                list = collectSelected(manager, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                list = null;
            }
        }
        return list;
    }

    private static final Object applyByIdGuarded(DownloaderManager manager, int id, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyById(manager, id, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyById(manager, id, proceedingJoinPoint);
        } else {
            try {
                applyById(manager, id, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // This wrapper returns null on every path, since the wrapped call has no result.
        return null;
    }

    private static final Object computeTotalGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(computeTotal(manager, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(computeTotal(manager, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(computeTotal(manager, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object collectListGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        List list;
        if (AppBaseInfoUtil.isOverSea()) {
            list = collectList(manager, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            list = collectList(manager, proceedingJoinPoint);
        } else {
            try {
                list = collectList(manager, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                list = null;
            }
        }
        return list;
    }

    private static final Object checkStateGuarded(DownloaderManager manager, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(checkState(manager, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(checkState(manager, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(checkState(manager, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private DownloaderManager() {

    }

    /**
     * 获取下载管理类实例
     */
    public static DownloaderManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (null == instance) {
            synchronized (DownloaderManager.class) {
                if (null == instance) {
                    instance = new DownloaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Startup order: context, handler, session listener, download list, then the SDK.
     */
    private static final void doInit(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        // The context must be set first, because doInitSdk passes mContext to the downloader.
        manager.mContext = ImgoApplication.getContext();
        manager.handler = new InnerHandler(manager);
        // The session listener is registered before the list is loaded, so a VIP change during
        // startup can already activate pending downloads.
        SessionManager.getInstance().addOnSessionChangedListener(manager.sessionListener);
        manager.initDownloadList();
        // The SDK starts with an empty back URL; a later initSDK call with a real URL returns
        // early once the SDK is initialized.
        manager.initSDK("");
        MLog.WFDOWNLOAD.loge("DownloaderManager", "init : ---NECESSARY INIT COMPLETED---");
    }

    /**
     * 完成初始化操作
     */
    @WithTryCatchRuntime
    public void init() throws Throwable {
        // runs doInit through the try/catch aspect
        JoinPoint joinPoint = Factory.makeJP(INIT_STATIC_PART, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Starts the downloader SDK once and returns its network type, or a negative value on failure.
     */
    private static final int doInitSdk(DownloaderManager manager, String backUrl, JoinPoint joinPoint) throws Throwable {
        // Once initialized, the SDK is not set up again; the caller gets the network type cached
        // from the earlier successful call.
        if (manager.isInitialized()) {
            LogUtil.e("DownloaderManager", "initSDK: has Initialized");
            return lastNetworkType;
        }
        DownloadInitInfo initInfo = new DownloadInitInfo();
        // The mobile number is copied only when user info exists; otherwise the field keeps its
        // default in DownloadInitInfo.
        if (SessionManager.getInstance().getUserInfo()!=null){
            initInfo.mobile = SessionManager.getInstance().getUserInfo().relate_mobile;
        }
        initInfo.deviceId = AppBaseInfoUtil.getDeviceId();
        initInfo.downloadUrlV10 = "http://mobile.api.example/v10/video/downloadUrl";
        initInfo.downloadUrlV11 = "http://mobile.api.example/v11/video/downloadUrl";
        initInfo.backUrl = backUrl;
        // The returned value is kept in a static field shared by all calls; a negative value means
        // the downloader failed to initialize.
        lastNetworkType = DownloadManager.getInstance().downloaderInitialize(manager.mContext, initInfo);
        // The network listener and the receiver are registered only after a successful initialize,
        // so a failed start leaves no listeners behind.
        if (lastNetworkType>=0){
            manager.initNetworkChangedListener();
            manager.initReceiver();
        }
        MLog.WFDOWNLOAD.loge("DownloaderManager", "init DownloadSDK: " + (lastNetworkType>=0? "---SUCCESS---" : "---FAILED---"));
        return lastNetworkType;
    }

    /**
     * 初始化下载器
     */
    @WithTryCatchRuntime
    public int initSDK(String backUrl) throws Throwable {
        // The join point carries backUrl so the aspect sees the same argument that doInitSdk
        // receives.
        JoinPoint joinPoint = Factory.makeJP(INIT_SDK_STATIC_PART, this, this, backUrl);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, backUrl, joinPoint};
        // The aspect returns a boxed Object, which is unboxed here into the int that doInitSdk
        // produced.
        return Conversions.intValue(aspect.excuteWithTryCatch(new InitSdkClosure(args).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Returns the cached controller for the id, or builds, sets up and caches a new one that opens
     * NotificationTempActivity when tapped.
     */
    private static final NotificationController getEmptyNotification(DownloaderManager manager, int notificationId, JoinPoint joinPoint) {
        NotificationController notificationController = null;
        // One controller per notification id is cached, so repeated calls reuse it and setUp runs
        // only once per id.
        if (manager.notificationMap.containsKey(notificationId)) {
            notificationController = manager.notificationMap.get(notificationId);
        } else {
            //定义一个PendingIntent，当用户点击通知时，启动一个Activity
            Intent mIntent = new Intent(ImgoApplication.getContext(), NotificationTempActivity.class); //定义Intent
            // Type 2 is the value NotificationTempActivity reads from "notification_type" for
            // notifications created here.
            mIntent.putExtra("notification_type", 2);
            // The notification id is the request code, so each id gets its own PendingIntent;
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one for the same id.
            PendingIntent pendingIntent = PendingIntent.getActivity(ImgoApplication.getContext(), notificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationController = new NotificationController(ImgoApplication.getContext(), pendingIntent, notificationId);
            notificationController.setUp();
            // The controller is cached only after setUp returns, so a setUp failure leaves no
            // entry for that id.
            manager.notificationMap.put(notificationId, notificationController);
        }
        return notificationController;
    }

    @WithTryCatchRuntime
    public NotificationController getNotification(int notificationId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_NOTIFICATION_STATIC_PART, this, this, Conversions.intObject(notificationId));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(notificationId), joinPoint};
            return (NotificationController) aspect.excuteWithTryCatch(new GetNotificationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * This returns true only for controllers created through getNotification; it does not check
     * what is actually shown on screen.
     */
    private static final boolean hasNotification(DownloaderManager manager, int downloadId, JoinPoint joinPoint) {
        // Download ids are looked up in the same map that getEmptyNotification fills by
        // notification id, so both kinds of id share one key space.
        return manager.notificationMap.containsKey(downloadId);
    }

    @WithTryCatchRuntime
    public boolean existNotification(int downloadId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(EXIST_NOTIFICATION_STATIC_PART, this, this, Conversions.intObject(downloadId));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(downloadId), joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new ExistNotificationClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //初始化下载列表
    private static final void loadDownloadList(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        // The lock on downloadModels makes the emptiness check and the fill one atomic step
        // against other threads doing the same.
        synchronized (manager.downloadModels) {
            // Loading happens only while the list is empty, so a second call never duplicates
            // entries; if the query failed and nothing was added, the next call tries again.
            if (manager.downloadModels.isEmpty()) {
                List<DownloadInfo> list = null;
                try {
                    //从数据库查询下载列表
                    list = MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao()
                            .queryBuilder().a(DownloadInfoDao.Properties.OperateTime).list();

                    // The count is logged even when it is zero, and "(NULL)" marks a query that
                    // returned no list.
                    MLog.WFDOWNLOAD.logi("DownloaderManager", "[Database] Read Count: " + (list == null ? "(NULL)" : String.valueOf(list.size())));
                } catch (Exception e) {
                    e.printStackTrace();
                    manager.logException(e);
                }
                if (null != list && !list.isEmpty()) {
                    for (DownloadInfo info : list) {
                        // Null rows from the database are skipped rather than turned into models.
                        if (info != null) {
                            int status = info.getStatus() == null ? 0 : info.getStatus();
                            // Stored statuses 1, 5 and 6 are rewritten to 2 on the record before
                            // it is wrapped, so no loaded model starts in those states; a null
                            // status counts as 0 and is left unchanged.
                            if (1 == status || 5 == status || 6 == status) {
                                info.setStatus(2);
                            }
                            DownloadModel model = new DownloadModel(info);
                            manager.downloadModels.add(model);
                        }
                    }
                }
            }
        }
        //排序
        manager.sortDownloadList();
    }
}
