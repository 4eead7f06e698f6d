/*
 * Keeps the in-memory list of offline video downloads, loaded from the DownloadInfo table, and
 * drives the downloader SDK's tasks for it: adding, starting, pausing, deleting, restarting,
 * offline play and lookups. Many public methods run their body through LibTryCatchRuntimeAspect by
 * building an AroundClosure whose run calls a static body with this manager and a join point.
 * downloadModels is guarded by synchronizing on the list itself. SDK callbacks reach
 * InnerDownloaderMessageListener, which updates the model and the database and posts codes to
 * InnerHandler; the handler notifies observers and shows toasts. Operations that need the SDK
 * return -1 until initSDK gets a non-negative result, and release resets that.
 */
package com.cyvenor.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.notification.NotificationController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.cyvenor.ui.player.local.LocalVideoItem;
import org.aspectj.runtime.reflect.Factory;
import android.content.Intent;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.downloader.download.DownloadCallback;
import com.cyvenor.ui.ImgoApplication;
import android.app.PendingIntent;
import com.rallerel.imgo.database.dao3.DownloadInfoDao;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.downloader.util.DownloadInitInfo;
import com.cyvenor.notification.ui.NotificationTempActivity;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteFullException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.Md5Util;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.offline.cache.DownloadDirManager;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import com.cyvenor.json.JsonUtil;
import java.util.Iterator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.os.Message;
import android.os.Handler;
import com.rallerel.player.utils.PlayerUtil;
import java.lang.ref.WeakReference;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import java.net.URLEncoder;

/**
 * One shared instance is reached through getInstance. init must run before the handler, the loaded
 * list and the SDK exist, and release tears them down again, after which init has to run once
 * more.
 */
public class DownloaderManager {
    public static final String TAG = "DownloaderManager";
    /**
     * Preference keys read once by the static block; the saved server values seed parallelEnabled,
     * maxTaskNum, expressDownloadEnabled and expressTrialSecond when the class loads.
     */
    public static final String PREF_KEY_SERVER_PARALLEL_SWITCH = "pref_key_server_parallel_switch";
    public static final String PREF_KEY_SERVER_MAX_TASK_NUM = "pref_key_server_max_task_num";
    public static final String PREF_KEY_SERVER_EXPRESS_DOWNLOAD_SWITCH = "pref_key_server_express_download_switch";
    public static final String PREF_KEY_SERVER_EXPRESS_TRIAL_SECOND = "pref_key_server_express_trial_second";
    /**
     * handleDownloadProgress throttles with the same 2000 and 3000 millisecond values, written
     * there as literals: UPDATE broadcasts go out at most every 2000 ms and progress database
     * writes happen at most every 3000 ms.
     */
    private static final int DELAY_SHORT = 2000;
    private static final int DELAY_LONG = 3000;
    /**
     * The static block and initVipDownloadInternal use the same 3 as their default task count,
     * written there as literals.
     */
    public static final int DEFAULT_MAX_TASK_NUM = 3;
    public static boolean sStartRequested;
    public static boolean sResumeRequested;
    private static volatile DownloaderManager sInstance;
    /**
     * Message codes for InnerHandler. Codes 1 to 4 go to the DownloadListener2 observers (4 also
     * sends the new-video broadcast and a toast); the 8x and 9x codes show a toast or write a log
     * line.
     */
    private static final int MSG_DOWNLOAD_ADDED = 1;
    private static final int MSG_DOWNLOAD_UPDATED = 2;
    private static final int MSG_DOWNLOAD_REMOVED = 3;
    private static final int MSG_DOWNLOAD_FINISHED = 4;
    /**
     * Code 9 carries an Integer countdown that InnerHandler stores in activeTrialSecond and hands
     * to each OfflineTask through onTick.
     */
    private static final int MSG_9 = 9;
    /**
     * Sent when a database write hits SQLiteFullException and for SDK error code 1; InnerHandler
     * turns it into a long toast.
     */
    private static final int MSG_SDCARD_NOT_ENOUGH_SPACE = 81;
    private static final int MSG_NETWORK_UNAVAILABLE = 82;
    private static final int MSG_NO_SDCARD = 83;
    private static final int MSG_SDCARD_IO_EXCEPTION = 84;
    private static final int MSG_VIDEO_FILE_DELETED = 85;
    private static final int MSG_CACHE_DIR_CANT_WRITE = 86;
    /**
     * The free-download and MD5 codes (87, 88, 89, 96) are only logged by InnerHandler; no toast
     * is shown for them.
     */
    private static final int MSG_FREE_DEFINITION_FAILED = 87;
    private static final int MSG_GET_FREE_URL_FAILED = 88;
    private static final int MSG_SYNC_ORDER_FAILED = 89;
    private static final int MSG_MD5_CHECK_FAILED = 96;
    private static final int MSG_RETRY_DOWNLOAD = 97;
    /**
     * VIP task count stored on the device. initVipDownloadInternal reads it with a default of 3
     * and caps it at maxTaskNum.
     */
    public static final String PREF_KEY_VIP_MAX_TASK_NUM = "pref_key_vip_max_task_num";
    public static final String PREF_KEY_TRY_EXPRESS_DATE = "pref_key_try_express_date";
    public static int sParallelSwitch;
    public static int sMaxTaskNum;
    public static int sExpressDownloadSwitch;
    public static int sExpressTrialSecond;
    public static int sCurrentTrialSecond;
    private static int sLastState;
    /**
     * Media type last applied by changeMediaType, set to 1 by the static block. getMediaType
     * returns it unless BackDoorConfig overrides it. Type 0 gives each file an .mp4 path, and type
     * 1 is played through the SDK's M3U8 path.
     */
    private static int mMediaType;
    private static boolean sInitialized;
    private InnerHandler mHandler;
    private BroadcastReceiver mReceiver;
    private OnNetworkChangedListener mNetworkChangedListener;
    private Context mContext;
    private boolean mWifiInactive = !NetworkUtil.isWifiActive();
    private Map<Integer, NotificationController> mNotificationControllers = new HashMap<>();
    private final List<DownloadModel> mDownloadModels = new ArrayList<>();
    private List<DownloadListener2> mObservers = new ArrayList<>();
    private List<DownloadCallback> mCallbacks = new ArrayList<>();
    private int mMode = 1;
    private SessionManager.OnSessionChangedListener mSessionChangedListener = new DownloaderManager$4(this);

    static {
        // Each switch is read with its default when nothing is stored: parallel 1, max tasks 3,
        // express 1, trial 60. The assignments target fields declared further down, which Java
        // allows for an assignment in a static initializer.
        parallelEnabled = PreferencesUtil.getInt("pref_key_server_parallel_switch", 1);
        maxTaskNum = PreferencesUtil.getInt("pref_key_server_max_task_num", 3);
        expressDownloadEnabled = PreferencesUtil.getInt("pref_key_server_express_download_switch", 1);
        expressTrialSecond = PreferencesUtil.getInt("pref_key_server_express_trial_second", 60);
        // The countdown starts equal to the configured trial length, and each code 9 message
        // replaces it.
        activeTrialSecond = DownloaderManager.expressTrialSecond;
        sLastState = -1;
        // New downloads start with media type 1 until changeMediaType stores another value.
        mMediaType = 1;
        sInitialized = false;
    }


    /**
     * Log tags passed as the first argument of MLog. LogTag below holds the same thirteen strings
     * under other names.
     */
    public static final class EventNames {
        public static final String DOWNLOAD_ERROR = "Download-Error";
        public static final String DOWNLOAD_FINISH = "Download-Finish";
        public static final String DOWNLOAD_FREE = "Download-Free";
        public static final String DOWNLOAD_MD5_CHECK = "Download-MD5-Check";
        public static final String DOWNLOAD_MEDIATYPE_CHANGED = "Download-MediaType-Changed";
        public static final String DOWNLOAD_OPERATION = "Download-Operation";
        public static final String DOWNLOAD_PROGRESS = "Download-Progress";
        public static final String DOWNLOAD_REMOVE_CACHE = "Download-Remove-Cache";
        public static final String DOWNLOAD_RESUME = "Download-Resume";
        public static final String DOWNLOAD_SLOW = "Download-Slow";
        public static final String OFFLINE_PLAY = "Offline-Play";
        public static final String OFFLINE_PLAY_CHECK = "Offline-Play-Check";
        public static final String OFFLINE_PLAY_ERROR = "Offline-Play-Error";
    }

    /**
     * restartDownload sets count to 1, turns a Counter into JSON and passes it as the extra string
     * of activateTask, which hands it to downloaderStartTask.
     */
    public static final class Counter {
        public int count;
    }
    /**
     * Join-point descriptors filled in by ajc$preClinit, one per advised method, each holding the
     * method's modifiers, name, declaring type, parameter types and names, and return type.
     */
    private static JoinPoint.StaticPart joinPoint0 = null;
    private static JoinPoint.StaticPart joinPoint1 = null;
    private static JoinPoint.StaticPart joinPoint10 = null;
    private static JoinPoint.StaticPart joinPoint11 = null;
    private static JoinPoint.StaticPart joinPoint12 = null;
    private static JoinPoint.StaticPart joinPoint13 = null;
    private static JoinPoint.StaticPart joinPoint14 = null;
    private static JoinPoint.StaticPart joinPoint15 = null;
    private static JoinPoint.StaticPart joinPoint16 = null;
    private static JoinPoint.StaticPart joinPoint17 = null;
    private static JoinPoint.StaticPart joinPoint18 = null;
    private static JoinPoint.StaticPart joinPoint19 = null;
    private static JoinPoint.StaticPart joinPoint2 = null;
    private static JoinPoint.StaticPart joinPoint20 = null;
    private static JoinPoint.StaticPart joinPoint21 = null;
    private static JoinPoint.StaticPart joinPoint22 = null;
    private static JoinPoint.StaticPart joinPoint23 = null;
    private static JoinPoint.StaticPart joinPoint24 = null;
    private static JoinPoint.StaticPart joinPoint25 = null;
    private static JoinPoint.StaticPart joinPoint26 = null;
    private static JoinPoint.StaticPart joinPoint27 = null;
    private static JoinPoint.StaticPart joinPoint28 = null;
    private static JoinPoint.StaticPart joinPoint29 = null;
    private static JoinPoint.StaticPart joinPoint3 = null;
    private static JoinPoint.StaticPart joinPoint30 = null;
    private static JoinPoint.StaticPart joinPoint31 = null;
    private static JoinPoint.StaticPart joinPoint32 = null;
    private static JoinPoint.StaticPart joinPoint33 = null;
    private static JoinPoint.StaticPart joinPoint34 = null;
    private static JoinPoint.StaticPart joinPoint35 = null;
    private static JoinPoint.StaticPart joinPoint36 = null;
    private static JoinPoint.StaticPart joinPoint37 = null;
    private static JoinPoint.StaticPart joinPoint38 = null;
    private static JoinPoint.StaticPart joinPoint39 = null;
    private static JoinPoint.StaticPart joinPoint4 = null;
    private static JoinPoint.StaticPart joinPoint40 = null;
    private static JoinPoint.StaticPart joinPoint41 = null;
    private static JoinPoint.StaticPart joinPoint42 = null;
    private static JoinPoint.StaticPart joinPoint43 = null;
    private static JoinPoint.StaticPart joinPoint44 = null;
    private static JoinPoint.StaticPart joinPoint45 = null;
    private static JoinPoint.StaticPart joinPoint46 = null;
    private static JoinPoint.StaticPart joinPoint47 = null;
    private static JoinPoint.StaticPart joinPoint48 = null;
    private static JoinPoint.StaticPart joinPoint49 = null;
    private static JoinPoint.StaticPart joinPoint5 = null;
    private static JoinPoint.StaticPart joinPoint50 = null;
    private static JoinPoint.StaticPart joinPoint51 = null;
    private static JoinPoint.StaticPart joinPoint52 = null;
    private static JoinPoint.StaticPart joinPoint53 = null;
    private static JoinPoint.StaticPart joinPoint54 = null;
    private static JoinPoint.StaticPart joinPoint55 = null;
    private static JoinPoint.StaticPart joinPoint56 = null;
    private static JoinPoint.StaticPart joinPoint57 = null;
    private static JoinPoint.StaticPart joinPoint58 = null;
    private static JoinPoint.StaticPart joinPoint59 = null;
    private static JoinPoint.StaticPart joinPoint6 = null;
    private static JoinPoint.StaticPart joinPoint7 = null;
    private static JoinPoint.StaticPart joinPoint8 = null;
    private static JoinPoint.StaticPart joinPoint9 = null;
    private static JoinPoint.StaticPart joinPoint60 = null;
    private static JoinPoint.StaticPart joinPoint61 = null;
    private static JoinPoint.StaticPart joinPoint62 = null;
    private static JoinPoint.StaticPart joinPoint63 = null;
    private static JoinPoint.StaticPart joinPoint64 = null;
    private static JoinPoint.StaticPart joinPoint65 = null;
    private static JoinPoint.StaticPart joinPoint66 = null;

    /**
     * Builds each descriptor with Factory.makeSJP as a METHOD_EXECUTION join point. The first
     * string of makeMethodSig is the modifier mask: "1" is public, "2" private, "0" package access
     * and "9" public static. The remaining strings are the method name, the declaring type,
     * colon-separated parameter types and names, the exception list and the return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("DownloaderManager.java", DownloaderManager.class);
        joinPoint0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "init", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 204);
        joinPoint1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "initSDK", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "serverConfig", "", "int"), 220);
        joinPoint2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getNotification", "com.cyvenor.offline.DownloaderManager", "int", "vid", "", "com.cyvenor.notification.ImgoNotification"), 250);
        joinPoint3 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existNotification", "com.cyvenor.offline.DownloaderManager", "int", "vid", "", "boolean"), 264);
        joinPoint4 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initDownloadList", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 269);
        joinPoint5 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sortDownloadList", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 310);
        joinPoint6 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initNetworkChangedListener", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 393);
        joinPoint7 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "handleNetworkChanged", "com.cyvenor.offline.DownloaderManager", "int", "networkType", "", "void"), 407);
        joinPoint8 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initReceiver", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 433);
        joinPoint9 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "initVipDownload", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 457);
        joinPoint10 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "release", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 485);
        joinPoint11 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setConfig", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "json", "", "void"), 567);
        joinPoint12 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setCurrentMaxDownloadNum", "com.cyvenor.offline.DownloaderManager", "int", "num", "", "void"), 579);
        joinPoint13 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setExpressDownload", "com.cyvenor.offline.DownloaderManager", "int:int", "expressDownload:trialTime", "", "void"), 594);
        joinPoint14 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "changeMediaType", "com.cyvenor.offline.DownloaderManager", "int:boolean", "mediaType:autoResume", "", "void"), 616);
        joinPoint15 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "pushEvent", "com.cyvenor.offline.DownloaderManager", "int", "event", "", "void"), 713);
        joinPoint16 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "addDownload", "com.cyvenor.offline.DownloaderManager", "com.rallerel.imgo.database.dao3.DownloadInfo:int", "info:addAction", "", "int"), 734);
        joinPoint17 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "activateDownload", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel", "download", "", "int"), 796);
        joinPoint18 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "activateDownload", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 841);
        joinPoint19 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "activateDownloadAll", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 880);
        joinPoint20 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "pauseDownload", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "int"), 899);
        joinPoint21 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "pauseDownloadAll", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 940);
        joinPoint22 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDownload", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "int"), 959);
        joinPoint23 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDownload", "com.cyvenor.offline.DownloaderManager", "int:com.cyvenor.downloader.download.IDownloaderMessageListener", "videoId:listener", "", "int"), 970);
        joinPoint24 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDownloadList", "com.cyvenor.offline.DownloaderManager", "java.util.List", "list", "", "int"), 1031);
        joinPoint25 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDownloadList", "com.cyvenor.offline.DownloaderManager", "java.util.List:com.cyvenor.downloader.download.IDownloaderMessageListener", "list:listener", "", "int"), 1042);
        joinPoint26 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "restartDownload", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "int"), 1102);
        joinPoint27 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "addDownloaderListener", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloaderListener", "listener", "", "void"), 1152);
        joinPoint28 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "removeDownloaderListener", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloaderListener", "listener", "", "void"), 1166);
        joinPoint29 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "addTryExpressListener", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadTryExpressListener", "listener", "", "void"), 1175);
        joinPoint30 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "removeTryExpressListener", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadTryExpressListener", "listener", "", "void"), 1189);
        joinPoint31 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getPlayUrl", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "java.lang.String"), 1202);
        joinPoint32 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deletePlay", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "int"), 1239);
        joinPoint33 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getLocalDbList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1264);
        joinPoint34 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getDownloadList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1280);
        joinPoint35 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getRunningList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1293);
        joinPoint36 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCompletedList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1315);
        joinPoint37 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getUncompletedList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1346);
        joinPoint38 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getUncompletedCount", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 1374);
        joinPoint39 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getDownloadVideoIdList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1383);
        joinPoint40 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getDownloadInfoByVideoId", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "com.rallerel.imgo.database.dao3.DownloadInfo"), 1409);
        joinPoint41 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "getDownloadInfoByClipId", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "clipId", "", "com.rallerel.imgo.database.dao3.DownloadInfo"), 1437);
        joinPoint42 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "getDownloadInfoByPlId", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "plId", "", "com.rallerel.imgo.database.dao3.DownloadInfo"), 1468);
        joinPoint43 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getVideoImage", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "java.lang.String"), 1498);
        joinPoint44 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCollectionVideos", "com.cyvenor.offline.DownloaderManager", "int", "cid", "", "java.util.List"), 1529);
        joinPoint45 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getListByClipId", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "clipId", "", "java.util.List"), 1608);
        joinPoint46 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getListByPlId", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "plId", "", "java.util.List"), 1690);
        joinPoint47 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existDownload", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "com.cyvenor.offline.DownloadModel"), 1774);
        joinPoint48 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existDownload", "com.cyvenor.offline.DownloaderManager", "com.rallerel.imgo.database.dao3.DownloadInfo", "info", "", "com.cyvenor.offline.DownloadModel"), 1805);
        joinPoint49 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existLocalDbRecord", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "boolean"), 1845);
        joinPoint50 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existUncompletedDownload", "com.cyvenor.offline.DownloaderManager", "", "", "", "boolean"), 1868);
        joinPoint51 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getRealFilePath", "com.cyvenor.offline.DownloaderManager", "com.rallerel.imgo.database.dao3.DownloadInfo", "info", "", "java.lang.String"), 1900);
        joinPoint52 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getDownloadInfoKey", "com.cyvenor.offline.DownloaderManager", "com.rallerel.imgo.database.dao3.DownloadInfo", "info", "", "java.lang.String"), 1919);
        joinPoint53 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "activateTask", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel:boolean", "model:isForce", "", "int"), 1945);
        joinPoint54 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "activateTask", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel:boolean:java.lang.String", "model:isForce:exInfo", "", "int"), 1957);
        joinPoint55 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "pauseTask", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel", "model", "", "int"), 1980);
        joinPoint56 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "deleteTask", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel", "model", "", "int"), 1997);
        joinPoint57 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateStatus", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel:int", "model:status", "", "void"), 2017);
        joinPoint58 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateMediaType", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel:int", "model:mediaType", "", "void"), 2065);
        joinPoint59 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sendEmptyMessage", "com.cyvenor.offline.DownloaderManager", "int", "what", "", "void"), 2084);
        joinPoint60 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sendMessage", "com.cyvenor.offline.DownloaderManager", "int:java.lang.Object", "what:obj", "", "void"), 2092);
        joinPoint61 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sendBroadcast", "com.cyvenor.offline.DownloaderManager", "android.content.Intent", "intent", "", "void"), 2103);
        joinPoint62 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "logException", "com.cyvenor.offline.DownloaderManager", "java.lang.Exception", "e", "", "void"), 2163);
        joinPoint63 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "logUninitialized", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "location", "", "void"), 2175);
        joinPoint64 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "MLog", "com.cyvenor.offline.DownloaderManager", "java.lang.String:java.lang.String:com.cyvenor.downloader.net.entity.DownloadDBInfo:java.lang.String", "type:operation:dbInfo:msg", "", "void"), 2188);
        joinPoint65 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "MLog", "com.cyvenor.offline.DownloaderManager", "java.lang.String:java.lang.String:com.rallerel.imgo.database.dao3.DownloadInfo:java.lang.String", "type:operation:info:msg", "", "void"), 2213);
        joinPoint66 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "logi", "com.cyvenor.offline.DownloaderManager", "java.lang.String:java.lang.String:com.cyvenor.downloader.net.entity.DownloadDBInfo:java.lang.String", "method:taskID:dbInfo:errorCode", "", "void"), 2238);
    }


    public static final class IntHolder {
        public int value;
    }


    /**
     * Static parts passed to Factory.makeJP by init, initSDK, getNotification and
     * existNotification.
     */
    private static final JoinPoint.StaticPart INIT_STATIC_PART = null;
    private static final JoinPoint.StaticPart INIT_SDK_STATIC_PART = null;
    private static final JoinPoint.StaticPart GET_NOTIFICATION_STATIC_PART = null;
    private static final JoinPoint.StaticPart EXIST_NOTIFICATION_STATIC_PART = null;

    /**
     * Singleton slot written once under the class lock in getInstance. It is volatile so that the
     * unlocked first check reads a fully built object.
     */
    private static volatile DownloaderManager instance;

    /**
     * Holds the result of the last real SDK initialize; negative means failure (or no initialize
     * yet), and it is returned again on repeat calls.
     */
    private static int lastNetworkType = -1;

    /**
     * Created by doInit and cleared by release. While it is null, sendEmptyMessage and sendMessage
     * drop their messages.
     */
    private InnerHandler handler;

    /**
     * Notification controllers keyed by notification id. getNotification creates and caches them,
     * and existNotification only checks the key.
     */
    private Map<Integer, NotificationController> notificationMap = new HashMap<>();

    //下载列表, 只读表
    private final List<DownloadModel> downloadModels = new ArrayList<>();

    /**
     * 登录 session 状态改变监听器
     */
    private SessionManager.OnSessionChangedListener sessionListener = new DownloaderManager$4(this);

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


    /**
     * Private, so instances come only from getInstance; the fields that need a context are set up
     * later by init.
     */
    private DownloaderManager() {

    }

    /**
     * 获取下载管理类实例
     */
    public static DownloaderManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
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
     * Body of init. The handler is created before the list is loaded, so the MSG_DOWNLOAD_REMOVED
     * sent at the end of sortDownloadModels has a handler to reach. It then registers the session
     * listener, loads and sorts the list, and initializes the SDK with an empty back URL.
     */
    private static final void doInit(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        manager.mContext = ImgoApplication.getContext();
        manager.handler = new InnerHandler(manager);
        SessionManager.getInstance().addOnSessionChangedListener(manager.sessionListener);
        // The list is loaded, sorted and registered with the SDK through updateDownloadingList
        // before initSDK, so it is in place whether or not the initialize succeeds.
        manager.initDownloadList();
        manager.initSDK("");
        MLog.WFDOWNLOAD.loge("DownloaderManager", "init : ---NECESSARY INIT COMPLETED---");
    }

    /**
     * 完成初始化操作
     */
    @WithTryCatchRuntime
    public void init() {
        // runs doInit through the try/catch aspect
        JoinPoint joinPoint = Factory.makeJP(INIT_STATIC_PART, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        try {
            // The aspect receives the closure bound to the join point and runs it; the closure's
            // run calls doInit with the manager stored first in its state array.
            aspect.excuteWithTryCatch(new InitClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrowUnchecked throws the Throwable unchanged. Its unchecked generic cast lets a
            // checked exception leave a method that declares none, and the throw at the call site
            // ends the branch.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the cached lastNetworkType when already initialized, so a repeat call does not
     * initialize the SDK twice. Otherwise it builds DownloadInitInfo and stores the SDK's result.
     * Only a non-negative result registers the network listener and the order-success receiver, so
     * a failed initialize leaves no listeners behind.
     */
    private static final int doInitSdk(DownloaderManager manager, String backUrl, JoinPoint joinPoint) throws Throwable {
        if (manager.isInitialized()) {
            LogUtil.e("DownloaderManager", "initSDK: has Initialized");
            return lastNetworkType;
        }
        DownloadInitInfo initInfo = new DownloadInitInfo();
        // The linked mobile number is copied only while a user is logged in; otherwise mobile
        // keeps the default of DownloadInitInfo.
        if (SessionManager.getInstance().getUserInfo()!=null){
            initInfo.mobile = SessionManager.getInstance().getUserInfo().relate_mobile;
        }
        initInfo.deviceId = AppBaseInfoUtil.getDeviceId();
        initInfo.downloadUrlV10 = "http://mobile.api.example/v10/video/downloadUrl";
        initInfo.downloadUrlV11 = "http://mobile.api.example/v11/video/downloadUrl";
        initInfo.backUrl = backUrl;
        // Storing the result here is what changes isInitialized. A negative value keeps the
        // guarded operations returning -1 until a later initSDK succeeds.
        lastNetworkType = DownloadManager.getInstance().downloaderInitialize(manager.mContext, initInfo);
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
    public int initSDK(String backUrl) {
        JoinPoint joinPoint = Factory.makeJP(INIT_SDK_STATIC_PART, this, this, backUrl);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, backUrl, joinPoint};
        try {
            // The aspect returns the body's boxed int, and Conversions.intValue unboxes it; the
            // cached or new lastNetworkType comes back this way.
            return Conversions.intValue(aspect.excuteWithTryCatch(new InitSdkClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the cached controller for the id or builds a new one, so repeated calls with one id
     * share a single controller. A new controller gets a PendingIntent that opens
     * NotificationTempActivity with notification_type 2, is initialized, and is cached.
     */
    private static final NotificationController getEmptyNotification(DownloaderManager manager, int notificationId, JoinPoint joinPoint) {
        NotificationController notificationController = null;
        if (manager.notificationMap.containsKey(notificationId)) {
            notificationController = manager.notificationMap.get(notificationId);
        } else {
            //定义一个PendingIntent，当用户点击通知时，启动一个Activity
            Intent mIntent = new Intent(ImgoApplication.getContext(), NotificationTempActivity.class); //定义Intent
            mIntent.putExtra("notification_type", 2);
            // The notification id is also the PendingIntent request code, so each id gets its own
            // intent, and FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same
            // id.
            PendingIntent pendingIntent = PendingIntent.getActivity(ImgoApplication.getContext(), notificationId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationController = new NotificationController(ImgoApplication.getContext(), pendingIntent, notificationId);
            notificationController.init();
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
            // The controller object comes back from the aspect directly; GetNotificationClosure
            // returns it without boxing.
            return (NotificationController) aspect.excuteWithTryCatch(new GetNotificationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Only looks the id up in the map; unlike getNotification, it never creates a controller.
     */
    private static final boolean hasNotification(DownloaderManager manager, int downloadId, JoinPoint joinPoint) {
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
            throw rethrowUnchecked(throwable);
        }
    }

    //初始化下载列表
    private static final void loadDownloadList(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        // Loads only when the in-memory list is empty, so a second call does not duplicate models.
        // Rows arrive ordered by OperateTime ascending, and a failed query is logged and leaves
        // the list empty. The final order comes from sortDownloadList, which runs after the lock
        // is released.
        synchronized (manager.downloadModels) {
            if (manager.downloadModels.isEmpty()) {
                List<DownloadInfo> list = null;
                try {
                    //从数据库查询下载列表
                    list = MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao()
                            .queryBuilder().orderAsc(DownloadInfoDao.Properties.OperateTime).list();

                    MLog.WFDOWNLOAD.logi("DownloaderManager", "[Database] Read Count: " + (list == null ? "(NULL)" : String.valueOf(list.size())));
                } catch (Exception e) {
                    e.printStackTrace();
                    manager.logException(e);
                }
                if (null != list && !list.isEmpty()) {
                    for (DownloadInfo info : list) {
                        if (info != null) {
                            // A null status counts as 0. Downloading (1), Failed (5) and
                            // FailedNoNet (6) become Block (2) in memory only; no database write
                            // happens here. activateDownload() later picks up Block models.
                            int status = info.getStatus() == null ? 0 : info.getStatus();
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

    /**
     * setExpressDownloadInternal turns this on for express 0 with a positive trial, and each code
     * 9 message sets it to whether the countdown is non-zero. While it is on,
     * handleDownloadProgress posts the SDK's debugInfo as code 9.
     */
    public static boolean debugEnabled;
    /** From the app's config (downloadFeedback): the download page offers its help and feedback. */
    public static boolean sDebugEnabled;

    /**
     * 1 lets initVipDownloadInternal apply a VIP parallel task count; any other value leaves the
     * count alone.
     */
    public static int parallelEnabled;
    /**
     * Upper bound for that VIP count: the stored VIP value is used only up to this number.
     */
    public static int maxTaskNum;

    /**
     * 1 makes initVipDownloadInternal call setExpressDownload(1, 0) for a VIP user.
     */
    public static int expressDownloadEnabled;
    /**
     * Trial length read from preferences. It seeds activeTrialSecond and is printed in the
     * initVipDownload log line.
     */
    public static int expressTrialSecond;

    /**
     * Both are created on first registration and reused afterwards. release unregisters them and
     * sets them to null, so the next successful initSDK creates fresh ones.
     */
    private OnNetworkChangedListener networkListener;
    private BroadcastReceiver networkReceiver;

    /**
     * Static parts passed to Factory.makeJP at the call sites of initDownloadList through
     * addDownload, in declaration order.
     */
    private static final JoinPoint.StaticPart staticPart4 = null;
    private static final JoinPoint.StaticPart staticPart5 = null;
    private static final JoinPoint.StaticPart staticPart6 = null;
    private static final JoinPoint.StaticPart staticPart7 = null;
    private static final JoinPoint.StaticPart staticPart8 = null;
    private static final JoinPoint.StaticPart staticPart9 = null;
    private static final JoinPoint.StaticPart staticPart10 = null;
    private static final JoinPoint.StaticPart staticPart11 = null;
    private static final JoinPoint.StaticPart staticPart12 = null;
    private static final JoinPoint.StaticPart staticPart13 = null;
    private static final JoinPoint.StaticPart staticPart14 = null;
    private static final JoinPoint.StaticPart staticPart15 = null;
    private static final JoinPoint.StaticPart staticPart16 = null;

    /**
     * Observers called on the handler's thread. release sets the list to null, and
     * addDownloaderListener creates a new one.
     */
    private List<DownloadListener2> downloaderListeners = new ArrayList<DownloadListener2>();
    /**
     * OfflineTask objects registered through addTryExpressListener; each receives the countdown
     * from code 9 messages through onTick.
     */
    private List<OfflineTask> finishedTasks = new ArrayList<OfflineTask>();
    /**
     * True while the last network event was mobile. Only a switch to Wi-Fi from this state resumes
     * Block and FailedNoNet downloads.
     */
    private boolean mobileNetwork = !NetworkUtil.isWifiActive();

    // 当前最大下载数量
    private int downloadState = 1;

    // 方法体交由 LibTryCatchRuntimeAspect 在 try-catch 中执行
    @WithTryCatchRuntime
    private void initDownloadList() throws Throwable {
        // initDownloadList does not catch; a Throwable the aspect lets through leaves through its
        // throws clause.
        JoinPoint joinPoint = Factory.makeJP(staticPart4, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitDownloadListClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Copies the list under the lock and splits it into unfinished and finished (status 4) models.
     * Each part is sorted newest OperateTime first, and the list is rewritten unfinished first.
     * Models with a null info land in neither part and are dropped. Example: A completed at time
     * 10, B and C unfinished at 30 and 20 give [B, C, A].
     */
    private static final void sortDownloadModels(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        List<DownloadModel> tmp = new ArrayList<DownloadModel>();
        synchronized (manager.downloadModels) {
            // An empty or null list returns early: nothing is re-registered and
            // MSG_DOWNLOAD_REMOVED is not sent.
            if (ListUtils.isEmpty(manager.downloadModels)) {
                return;
            }
            // Working on a copy lets the sort and the SDK registration below run without holding
            // the list lock.
            tmp.addAll(manager.downloadModels);
        }

        List<DownloadModel> listComplete = new ArrayList<DownloadModel>();
        List<DownloadModel> listNotComplete = new ArrayList<DownloadModel>();

        for (DownloadModel deleteModel : tmp) {
            if (deleteModel != null) {
                DownloadInfo downloadInfo = deleteModel.getDownloadInfo();
                if (downloadInfo != null) {
                    Integer statusValue = downloadInfo.getStatus();
                    int status = statusValue == null ? 0 : statusValue.intValue();
                    // 把完成状态放后面
                    if (4 == status) {
                        listComplete.add(deleteModel);
                    } else {
                        listNotComplete.add(deleteModel);
                    }
                }
            }
        }

        // Comparing rhs to lhs gives descending order, so the newest operate time comes first.
        Comparator<DownloadModel> comparator = (DownloadModel lhs, DownloadModel rhs) -> {
                Long lhsT = lhs.getDownloadInfo().getOperateTime();
                Long rhsT = rhs.getDownloadInfo().getOperateTime();
                return rhsT.compareTo(lhsT);
            };

        Collections.sort(listComplete, comparator);
        Collections.sort(listNotComplete, comparator);

        // Readers that take the lock between the copy and this rewrite see the old order.
        synchronized (manager.downloadModels) {
            manager.downloadModels.clear();
            manager.downloadModels.addAll(listNotComplete);
            manager.downloadModels.addAll(listComplete);
        }

        // 将未完成的任务添加到下载列表
        for (DownloadModel mode : listNotComplete) {
            // Each unfinished model is registered with -1 and an empty extra string, together with
            // a new listener bound to it. The returned id becomes the model's task id, so later
            // resume, pause and delete calls address this task.
            int taskID = DownloadManager.getInstance().updateDownloadingList(-1, mode.getDownloadDBInfo(), DownloadModel.TASK_TYPE_DOWNLOAD, "",
                    manager.new InnerDownloaderMessageListener(mode));
            mode.setTaskID(taskID);
            mode.setTaskType(DownloadModel.TASK_TYPE_DOWNLOAD);
        }

        // Sent after the list is rebuilt and registered, so whoever handles MSG_DOWNLOAD_REMOVED
        // sees the sorted list.
        manager.sendEmptyMessage(MSG_DOWNLOAD_REMOVED);

        MLog.WFDOWNLOAD.logi("DownloaderManager", "DownloadList: incomplete : " + listNotComplete.size() + " ,complete :" + listComplete.size());
    }

    /**
     * Re-sorts and re-registers the whole list; loadDownloadList calls it after loading.
     */
    @WithTryCatchRuntime
    private void sortDownloadList() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart5, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new SortDownloadListClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Called only from doInitSdk, after a successful SDK initialize.
     */
    @WithTryCatchRuntime
    private void initNetworkChangedListener() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart6, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitNetworkChangedListenerClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Logs the current network type, creates the listener once and registers it with
     * NetworkManager.
     */
    private static final void registerNetworkListener(DownloaderManager manager, JoinPoint joinPoint) {
        MLog.WFDOWNLOAD.logi("DownloaderManager", "init network type :" + NetworkManager.getCurrentNetworkTypeString());
        if (manager.networkListener == null) {
            manager.networkListener = new DownloaderManager$2(manager);
        }
        // The listener object is reused, but the registration call itself runs on every successful
        // initialize.
        NetworkManager.getInstance().addOnNetworkChangeListener(manager.networkListener);
    }

    /**
     * Network change entry point, run through the aspect like the public methods.
     */
    @WithTryCatchRuntime
    final void handleNetworkChanged(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart7, this, this, Conversions.intObject(type));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(type), joinPoint};
            aspect.excuteWithTryCatch(new HandleNetworkChangedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Type 0 is handled as the mobile network and type 1 as Wi-Fi; other types are only logged.
     */
    private static final void onNetworkChanged(DownloaderManager manager, int type, JoinPoint joinPoint) throws Throwable {
        MLog.WFDOWNLOAD.logi("DownloaderManager",
                String.format("[Download-Network-Changed] NetworkType(%1$s)", NetWorkObserver.getString(type)));

        switch(type) {
            case 0:
                // On a mobile network this marks the flag and shows a tip, the tip only when
                // downloading off Wi-Fi is allowed and at least one task is running.
                manager.mobileNetwork = true;
                if (MeSettingConfig.isDownloadNonWifi() && manager.getRunningList().size() > 0) {
                    ToastUtil.showToastLong(R.string.download_mobile_network_tips);
                }
                break;
            // Only a switch coming from the mobile state resumes downloads, so repeated Wi-Fi
            // events do not call activateDownload() again. That call activates every model in
            // Block or FailedNoNet.
            case 1:
                if (manager.mobileNetwork) {
                    manager.mobileNetwork = false;
                    manager.activateDownload();
                    MLog("Download-Operation", "Connect to Wifi And Auto Resume", (DownloadInfo) null, "");
                }
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    private void initReceiver() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart8, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitReceiverClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Creates the receiver once and registers it for the order-free-success action only.
     */
    private static final void registerReceiverInternal(DownloaderManager manager, JoinPoint joinPoint) {
        if (manager.networkReceiver == null) {
            manager.networkReceiver = new DownloaderManager$3(manager);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvenor.broadcast.ORDER_FREE_SUCCESS");
        // LocalBroadcastManager delivers only broadcasts sent inside this process, so this
        // receiver hears the action only from in-app senders.
        LocalBroadcastManager.getInstance(manager.mContext).registerReceiver(manager.networkReceiver, intentFilter);
    }

    /**
     * Applies the VIP download settings, guarded by the try/catch aspect.
     */
    @WithTryCatchRuntime
    public void initVipDownload() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart9, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new InitVipDownloadClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Does nothing before SDK init. For a VIP user with parallel switch 1, it applies the stored
     * VIP count capped at maxTaskNum; with express switch 1, it turns express download on with
     * trial 0. Non-VIP users change nothing here.
     */
    private static final void initVipDownloadInternal(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        if (!manager.isInitialized()) {
            manager.logUninitialized("initVipDownload");
            return;
        }

        MLog.WFDOWNLOAD.loge("DownloaderManager", String.format("Init Vip Download." +
                        "ParallelSwitch(%1$s)," +
                        "MaxTask(%2$s)," +
                        "ExpressSwitch(%3$s)," +
                        "TrialTime(%4$s)," +
                        "isVIP(%5$s)",
                parallelEnabled, maxTaskNum, expressDownloadEnabled, expressTrialSecond, SessionManager.isUserVIP()));

        UserInfo info = SessionManager.getInstance().getUserInfo();
        // The decision uses the session's UserInfo, while the log line above prints
        // SessionManager.isUserVIP. A logged-out user (null info) changes nothing.
        if (info != null && info.isVIP()) {
            // 普通下载并发开关
            if (1 == parallelEnabled) {
                int local = PreferencesUtil.getInt("pref_key_vip_max_task_num", 3);
                // Example: stored 5 with a server maximum of 3 gives 3; stored 2 gives 2.
                manager.setCurrentMaxDownloadNum((local > maxTaskNum) ? maxTaskNum : local);
            }
            // 极速下载开关
            if (1 == expressDownloadEnabled) {
                // A trial of 0 leaves debugEnabled as it was, since setExpressDownloadInternal
                // turns it on only for express 0 with a positive trial.
                manager.setExpressDownload(expressDownloadEnabled, 0);
            }
        }
    }

    /**
     * Tears down listeners and the SDK and returns the SDK's deinitialize code.
     */
    @WithTryCatchRuntime
    public int release() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart10, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.intValue(aspect.excuteWithTryCatch(new ReleaseClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Teardown order: drop the listener lists, unregister the network listener and the receiver,
     * remove the session listener, deinitialize the SDK, clear the list, drop the handler, then
     * reset lastNetworkType. Afterwards the add methods create new listener lists, but init must
     * run again to get a handler and a loaded list.
     */
    private static final int releaseInternal(DownloaderManager manager, JoinPoint joinPoint) {

        if (manager.finishedTasks != null) {
            manager.finishedTasks.clear();
            manager.finishedTasks = null;
        }

        if (manager.downloaderListeners != null) {
            manager.downloaderListeners.clear();
            manager.downloaderListeners = null;
        }

        if (manager.networkListener != null) {
            NetworkManager.getInstance().removeOnNetworkChangedListener(manager.networkListener);
            manager.networkListener = null;
        }

        if (manager.networkReceiver != null) {
            LocalBroadcastManager.getInstance(manager.mContext).unregisterReceiver(manager.networkReceiver);
            manager.networkReceiver = null;
        }

        SessionManager.getInstance().removeOnSessionChangedListener(manager.sessionListener);

        // The SDK is deinitialized while the in-memory models and their task ids still exist; the
        // list is cleared only afterwards.
        int result = DownloadManager.getInstance().downloaderDeinitialize();

        manager.downloadModels.clear();

        // Without a handler, later sendMessage and sendEmptyMessage calls do nothing.
        manager.handler = null;

        // -1 makes isInitialized false, so the guarded operations return -1 and initSDK really
        // initializes again next time.
        lastNetworkType = -1;

        LogUtil.e("DownloaderManager", "release: " + result);

        return result;
    }

    /**
     * True once the last SDK initialize returned 0 or more; release sets it back to false.
     */
    public boolean isInitialized() {
        return lastNetworkType >= 0;
    }

    @WithTryCatchRuntime
    public void setConfig(String serverConfig) {
        JoinPoint joinPoint = Factory.makeJP(staticPart11, this, this, serverConfig);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, serverConfig, joinPoint};
        try {
            aspect.excuteWithTryCatch(new SetConfigClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * An empty or null config is ignored; otherwise the string is passed unchanged to the SDK.
     * This runs whether or not the SDK is initialized.
     */
    private static final void setServerConfigInternal(DownloaderManager manager, String serverConfig, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(serverConfig)) {
            return;
        }

        DownloadManager.getInstance().downloaderSetServerConfig(serverConfig);
    }

    @WithTryCatchRuntime
    public void setCurrentMaxDownloadNum(int value) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart12, this, this, Conversions.intObject(value));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(value), joinPoint};
            aspect.excuteWithTryCatch(new SetCurrentMaxDownloadNumClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Skips the SDK call when the value is unchanged, so repeated initVipDownload calls with the
     * same count neither call the SDK nor log again. downloadState starts at 1, so setting 1 first
     * does nothing.
     */
    private static final void setMaxTaskNumInternal(DownloaderManager manager, int value, JoinPoint joinPoint) {
        if (manager.downloadState == value) {
            return;
        }
        manager.downloadState = value;
        DownloadManager.getInstance().setMaxDownloadTaskNum(value);
        MLog("Download-Operation", "SetMaxTaskNum", (DownloadInfo) null, "Num:" + value);
    }

    @WithTryCatchRuntime
    public void setExpressDownload(int expressDownload, int trialTime) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart13, this, this, Conversions.intObject(expressDownload),
                    Conversions.intObject(trialTime));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(expressDownload), Conversions.intObject(trialTime), joinPoint};
            aspect.excuteWithTryCatch(new SetExpressDownloadClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Passes both values to the SDK as user data under express_download and trial_time, then logs
     * them. It turns debugEnabled on only for express 0 with a positive trial, and never turns it
     * off.
     */
    private static final void setExpressDownloadInternal(DownloaderManager manager, int expressDownload, int trialTime, JoinPoint joinPoint) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("express_download", expressDownload);
        parameters.put("trial_time", trialTime);
        DownloadManager.getInstance().setUserData(parameters);

        // Example: (0, 60) turns debugEnabled on; (1, 0) and (0, 0) leave it as it was.
        if (0 == expressDownload && trialTime > 0) {
            debugEnabled = true;
        }

        MLog("Download-Operation", "SetExpressDownload", (DownloadInfo) null,
                String.format("expressDownload:%1$s, trialTime:%2$s, isVIP:%3$s",
                        expressDownload, trialTime, SessionManager.isUserVIP()));
    }

    /**
     * Reads the same field as getCurrentMaxDownloadNum, which stays 1 until
     * setCurrentMaxDownloadNum changes it.
     */
    public int getDownloadStateCode() {
        return downloadState;
    }

    /** The number of parallel download tasks, as setCurrentMaxDownloadNum set it. */
    public int getCurrentMaxDownloadNum() {
        return downloadState;
    }

    @WithTryCatchRuntime
    public void changeMediaType(int mediaType, boolean resume) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart14, this, this, Conversions.intObject(mediaType),
                    Conversions.booleanObject(resume));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(mediaType), Conversions.booleanObject(resume), joinPoint};
            aspect.excuteWithTryCatch(new ChangeMediaTypeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Negative types return before the init check. The type is stored first, then each unfinished
     * model whose type differs from getMediaType() is converted: its task is removed, its cache
     * deleted, its sizes zeroed, its path rebuilt and the new type saved. Running (1) and Block or
     * FailedNoNet (2, 6) models are remembered so they can resume afterwards.
     */
    private static final void changeMediaTypeInternal(DownloaderManager manager, int mediaType, boolean resume, JoinPoint joinPoint) throws Throwable {
        LogUtil.e("DownloaderManager", "changeMediaType: " + mediaType + " ,autoResume:" + resume);

        // A negative type leaves the stored type and every download unchanged.
        if (mediaType < 0) {
            return;
        }

        try {
            if (!manager.isInitialized()) {
                manager.logUninitialized("changeMediaType");
                return;
            }

            mMediaType = mediaType;

            List<DownloadModel> models = manager.getUncompletedList();
            List<DownloadModel> running = new ArrayList<DownloadModel>();
            List<DownloadModel> waiting = new ArrayList<DownloadModel>();

            for (DownloadModel model : models) {
                DownloadInfo info = model.getDownloadInfo();
                // The comparison uses getMediaType(), which can follow the BackDoorConfig override
                // instead of the argument. A model whose type is null is skipped.
                if (info != null && info.getMediaType() != null && info.getMediaType() != manager.getMediaType()) {
                    if (model.hasDownloadTask()) {
                        Integer statusValue = info.getStatus();
                        int statusCode = statusValue == null ? 0 : statusValue;
                        if (1 == statusCode) {
                            running.add(model);
                        }

                        if (2 == statusCode || 6 == statusCode) {
                            waiting.add(model);
                        }
                        DownloadManager.getInstance().downloaderDeleteTask(model.getTaskID());
                        model.resetTask();
                        // Running and FailedNoNet models are saved as Block (2) through
                        // updateStatus; Block models already have that status.
                        if (1 == statusCode || 6 == statusCode) {
                            manager.updateStatus(model, 2);
                        }
                    }
                    // Cache removal runs for every converted model, with or without a task, and
                    // passes no callback.
                    DownloadManager.getInstance().downloaderDeleteOfflineCache(model.getDownloadDBInfo(), null);

                    info.setCompleteSize(0L);
                    info.setTotalSize(0L);
                    info.setRootId(0);
                    info.setSpeed(0);
                    // The path starts as the current download directory with a trailing separator,
                    // so models of other types keep just the directory.
                    String preFilePath = DownloadDirManager.getInstance().getCurDownloadDir().path;
                    if (!preFilePath.endsWith(File.separator)) {
                        preFilePath = preFilePath + File.separator;
                    }

                    // Uses the argument stored in mMediaType, not getMediaType(). Example: videoId
                    // 12 and definition 2 hash the string "122", and the path becomes that MD5
                    // plus ".mp4" under the directory.
                    if (0 == mMediaType) {
                        preFilePath = preFilePath + Md5Util.getMD5("" + info.videoId + info.definition) + ".mp4";
                    }
                    info.setFilePath(preFilePath);
                    // updateMediaType saves the whole info, so the zeroed sizes and the new path
                    // are written in the same update as the type.
                    manager.updateMediaType(model, mediaType);

                    MLog("Download-MediaType-Changed", "", info, "");
                }
            }

            // With resume, the remembered running models restart first and then the Block or
            // FailedNoNet ones. If nothing was running, activateDownload() activates every model
            // in Block or FailedNoNet instead.
            if (resume) {
                if (!ListUtils.isEmpty(running)) {
                    for (DownloadModel model : running) {
                        manager.activateDownload(model);
                    }

                    for (DownloadModel model : waiting) {
                        manager.activateDownload(model);
                    }
                } else {
                    manager.activateDownload();
                }
            }

            MLog("Download-Operation", "Change MediaType", (DownloadInfo) null, "Auto Resume:" + resume);

        } catch (Exception e) {
            e.printStackTrace();
            manager.logException(e);
        }
    }

    /**
     * A non-zero BackDoorConfig value overrides the stored type: MODE_MP4 gives 0 and any other
     * non-zero value gives 1. Otherwise the value stored by changeMediaType is returned.
     */
    public int getMediaType() {
        return (BackDoorConfig.downloadMediaType != 0) ?
                ((BackDoorConfig.downloadMediaType == BackDoorConfig.DownloadMediaType.MODE_MP4)
                        ? 0 : 1)
                : mMediaType;
    }

    @WithTryCatchRuntime
    public void pushEvent(int event) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart15, this, this, Conversions.intObject(event));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(event), joinPoint};
            aspect.excuteWithTryCatch(new PushEventClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Forwards the event with an empty string, whether or not the SDK is initialized.
     */
    private static final void pushEventInternal(DownloaderManager manager, int event, JoinPoint joinPoint) {
        DownloadManager.getInstance().downloaderPushEvent(event, "");
        LogUtil.e("DownloaderManager", "pushEvent: " + event);
    }

    /**
     * operateModel 0 makes the new download start at once.
     */
    public int addDownload(DownloadInfo info) throws Throwable {

        return addDownload(info, 0);
    }

    @WithTryCatchRuntime
    public int addDownload(DownloadInfo info, int operateModel) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart16, this, this, info, Conversions.intObject(operateModel));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, info, Conversions.intObject(operateModel), joinPoint};
            return Conversions.intValue(aspect.excuteWithTryCatch(new AddDownloadClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * A download counts as existing when its video id and definition match, so the same video in
     * another definition is added as a separate download. Null sizes become 0 before saving.
     */
    private static final int addDownloadInternal(DownloaderManager manager, DownloadInfo info, int operateModel, JoinPoint joinPoint) throws Throwable {
        // Returns -1 for a null info or for a download that already exists. Every later path
        // returns 0.
        if (info == null) {
            LogUtil.e("DownloaderManager", "[error]addDownload failed.info is null :");
            return -1;
        }

        // existDownload returns null when the key cannot be built (null video id or definition),
        // so such infos are never rejected as duplicates.
        DownloadModel model = manager.existDownload(info);
        if (model != null) {
            LogUtil.e("DownloaderManager", "[error]addDownload failed.download is exist :" + info.name);
            return -1;
        }

        // Whatever status the caller set is replaced with Block (2) and speed 0.
        info.setStatus(2);
        info.setSpeed(0);

        if (info.getCompleteSize() == null) {
            info.setCompleteSize(0L);
        }
        if (info.getTotalSize() == null) {
            info.setTotalSize(0L);
        }

        // Only a row without a database id is stamped with the current time and inserted. A failed
        // insert still keeps the model in memory; a full database also shows a toast.
        if (info.getId() == null) {
            info.setOperateTime(System.currentTimeMillis());
            try {
                MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().insert(info);
            } catch (SQLiteFullException exception) {
                ToastUtil.showToastShort(com.cyvenor.live.R.string.database_or_disk_is_full);
                exception.printStackTrace();
                manager.logException(exception);
            } catch (Exception exception) {
                exception.printStackTrace();
                manager.logException(exception);
            }
        }

        // 将新增的下载信息添加到List中，方便操作
        model = new DownloadModel(info);
        // The model is appended at the end; it keeps that position until the next
        // sortDownloadList.
        synchronized (manager.downloadModels) {
            manager.downloadModels.add(model);
        }

        // MSG_DOWNLOAD_ADDED is posted with the new model after the model is already in
        // downloadModels.
        manager.sendMessage(MSG_DOWNLOAD_ADDED, model);

        // Marks the stored list as changed. Deleting, finishing and the MD5 update set the same
        // flag.
        PreferencesUtil.putBoolean("download_need_refresh", true);

        int errorCode = 0;

        // operateModel 0 or 1 logs the add and activates the model; any other value only adds it
        // to the list.
        switch (operateModel) {
            case 0:
            case 1:
                MLog("Download-Operation", "Add", info, "result:" + errorCode);
                manager.activateDownload(model);
                break;
            default:
                break;
        }

        return errorCode;
    }

    /**
     * Returns -1 before init, for a null model or info, for a model not in the list, for one
     * already downloading with a task, and for a deleted one (7). Otherwise it starts or resumes
     * the task and returns 0.
     */
    @WithTryCatchRuntime
    public int activateDownload(DownloadModel model) {
        try {
            if (!isInitialized()) {
                logUninitialized("activateDownload(*)");
                return -1;
            }
            if (null == model) {
                return -1;
            }
            final DownloadInfo info = model.getDownloadInfo();
            if (null == info) {
                return -1;
            }
            int code = -1;
            // The lock is held through the SDK call, so deleteDownload, which takes the same lock,
            // cannot remove the model halfway through activation.
            synchronized (downloadModels) {
                if (downloadModels.contains(model)) {
                    if (info.status == DownloadModel.STATUS_DOWNLOADING && model.hasDownloadTask()) {
                        // 当前正在下载中
                        LogUtil.e("DownloaderManager", "[error]activateDownload :status is downloading");
                        return code;
                    } else if (info.status == 7) {
                        // 当前已删除
                        LogUtil.e("DownloaderManager", "[error]activateDownload :status is deleted");
                        return code;
                    } else {
                        // Block (2) passes true as activateTask's flag and other statuses pass
                        // false. The flag reaches the SDK only when the model already has a task
                        // to resume.
                        if (info.status == 2) {
                            activateTask(model, true);
                        } else {
                            activateTask(model, false);
                        }
                        code = 0;
                    }
                }
            }
            LogUtil.i("DownloaderManager", "activateDownload: " + code);
            return code;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Activates every Block or FailedNoNet model under the lock. Because the count starts at -1,
     * the result is one less than the number activated: two models give 1, and none gives -1, the
     * same as the uninitialized case.
     */
    @WithTryCatchRuntime
    public int activateDownload() throws Throwable {
        // Starts at -1 and counts up for each activated task.
        int successCount = -1;
        if (!isInitialized()) {
            logUninitialized("activateDownload()");
            return -1;
        }
        synchronized (downloadModels) {
            for (final DownloadModel model : downloadModels) {
                if (model == null) {
                    continue;
                }
                final DownloadInfo info = model.getDownloadInfo();
                if (info != null) {
                    int downloadStatus = info.getStatus() == null ? 0 : info.getStatus();
                    // Running models are left as they are; only Block (2) and FailedNoNet (6) are
                    // activated, with the flag false.
                    if (2 == downloadStatus || 6 == downloadStatus) {
                        activateTask(model, false);
                        successCount++;
                    }
                }
            }
        }
        LogUtil.i("DownloaderManager", "activateDownload: " + successCount);
        return successCount;
    }

    /**
     * Delegates to the SDK's resume-all, returns its code and leaves the stored statuses alone.
     */
    @WithTryCatchRuntime
    public int activateDownloadAll() {
        try {
            final int code;
            if (!isInitialized()) {
                logUninitialized("activateDownloadAll");
                code = -1;
            } else {
                code = DownloadManager.getInstance().downloaderResumeTaskAll();
                LogUtil.i("DownloaderManager", "activateDownloadAll: " + code);
            }
            return code;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Finds the first model with the video id. Only Block (2) or Downloading (1) is paused and
     * returns 0; any other status stops the search and returns -1. Models with a null info or
     * video id are skipped.
     */
    @WithTryCatchRuntime
    public int pauseDownload(int videoId) {
        try {
            int code = -1;
            if (!isInitialized()) {
                logUninitialized("pauseDownload");
            } else {
                synchronized (downloadModels) {
                    Iterator<DownloadModel> iter = downloadModels.iterator();
                    while (iter.hasNext()) {
                        DownloadModel model = iter.next();
                        if (model == null) {
                            continue;
                        }
                        DownloadInfo info = model.getDownloadInfo();
                        if (info == null || info.getVideoId() == null) {
                            continue;
                        }
                        if (videoId != info.getVideoId()) {
                            continue;
                        } else {
                            int downloadStatus = info.getStatus() == null ? 0 : info.getStatus();
                            if (2 == downloadStatus || 1 == downloadStatus) {
                                // pauseTask calls the SDK only when the model has a task. The
                                // model's status is not changed here.
                                pauseTask(model);
                                code = 0;
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                }
                LogUtil.i("DownloaderManager", "pauseDownload: " + code);
            }
            return code;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Stops the model's task when it waits or runs (status 2 or 1), as pauseDownload does for a
     * video id; other tasks are left as they are.
     */
    public void stopDownload(DownloadModel model) {
        // Unlike pauseDownload, this does not check that the model is in the list, and it prints
        // and swallows Throwables from pauseTask.
        if (model == null || !isInitialized()) {
            return;
        }
        DownloadInfo info = model.getDownloadInfo();
        int downloadStatus = info == null || info.getStatus() == null ? 0 : info.getStatus();
        if (2 == downloadStatus || 1 == downloadStatus) {
            try {
                pauseTask(model);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to the SDK's pause-all; the stored statuses are not changed here.
     */
    @WithTryCatchRuntime
    public int pauseDownloadAll() {
        try {
            final int code;
            if (!isInitialized()) {
                logUninitialized("pauseDownloadAll");
                code = -1;
            } else {
                code = DownloadManager.getInstance().downloaderPauseTaskAll();
                LogUtil.i("DownloaderManager", "pauseDownloadAll: " + code);
            }
            return code;
        } catch (Throwable thrown) {
            // Any Throwable is handed to rethrowUnchecked, and its result is thrown.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Passes no callback, so the cache deletion reports to nobody.
     */
    @WithTryCatchRuntime
    public int deleteDownload(int videoId) {
        return deleteDownload(videoId, null);
    }

    /**
     * Removes the first model with the video id. deleteTask marks it Delete (7) and removes its
     * SDK task, then the offline cache and the database row go, and the model leaves the list; the
     * result is 0. With no match the result is -1, but MSG_DOWNLOAD_REMOVED is still sent.
     */
    @WithTryCatchRuntime
    public int deleteDownload(int videoId, DownloadCallback callable) {
        try {
            int code = -1;
            if (!isInitialized()) {
                logUninitialized("deleteDownload");
            } else {
                boolean needActivate = false;
                synchronized (downloadModels) {
                    Iterator<DownloadModel> iter = downloadModels.iterator();
                    while (iter.hasNext()) {
                        DownloadModel model = iter.next();
                        if (model == null) {
                            continue;
                        }
                        DownloadInfo info = model.getDownloadInfo();
                        if (info == null || info.getVideoId() == null) {
                            continue;
                        }
                        if (videoId != info.getVideoId()) {
                            continue;
                        } else {
                            int downloadStatus = info.getStatus() == null ? 0 : info.getStatus();
                            // Only deleting a Downloading model leads to activateDownload()
                            // afterwards, which activates the Block and FailedNoNet ones.
                            if (1 == downloadStatus) {
                                needActivate = true;
                            }
                            MLog(EventNames.DOWNLOAD_OPERATION, "Delete", info, "");
                            // 删除任务
                            deleteTask(model);
                            // 删除缓存数据
                            DownloadManager.getInstance().downloaderDeleteOfflineCache(model.getDownloadDBInfo(), callable);
                            try {
                                MGDBManager.getInstance(ImgoApplication.getContext())
                                        .getDownloadInfoDao().delete(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                                logException(e);
                            }
                            PreferencesUtil.putBoolean("download_need_refresh", true);
                            // 删除任务
                            iter.remove();
                            code = 0;
                            break;
                        }
                    }
                }
                // 删除完成后应该刷新一下
                sendEmptyMessage(MSG_DOWNLOAD_REMOVED);
                // Runs after the lock is released; activateDownload() takes the same lock again.
                if (needActivate) {
                    activateDownload();
                }
                LogUtil.i("DownloaderManager", "deleteDownload: " + code);
            }
            return code;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @WithTryCatchRuntime
    public int deleteDownloadList(List<DownloadModel> models) {
        return deleteDownloadList(models, null);
    }

    /**
     * Returns 0 without sending MSG_DOWNLOAD_REMOVED when either list is empty. Otherwise each
     * non-null model with an info is deleted from the SDK, the cache and the database and counted,
     * and all given models are removed from downloadModels at once with removeAll. A model that is
     * not in downloadModels is still deleted and counted.
     */
    @WithTryCatchRuntime
    public int deleteDownloadList(List<DownloadModel> models, DownloadCallback callable) {
        try {
            int count = 0;
            if (!isInitialized()) {
                logUninitialized("deleteDownloadList");
            } else {
                boolean needActivate = false;
                synchronized (downloadModels) {
                    // Returning inside the synchronized block releases the list lock.
                    if (ListUtils.isEmpty(models) || ListUtils.isEmpty(downloadModels)) {
                        return 0;
                    }

                    for (DownloadModel model : models) {
                        if (model == null) {
                            continue;
                        }
                        DownloadInfo info = model.getDownloadInfo();
                        if (info == null) {
                            continue;
                        }
                        int downloadStatus = info.getStatus() == null ? 0 : info.getStatus();
                        if (1 == downloadStatus) {
                            needActivate = true;
                        }
                        MLog(EventNames.DOWNLOAD_OPERATION, "Delete", info, "");
                        deleteTask(model);
                        //删除缓存数据
                        DownloadManager.getInstance().downloaderDeleteOfflineCache(model.getDownloadDBInfo(), callable);
                        try {
                            MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao()
                                    .delete(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            logException(e);
                        }
                        PreferencesUtil.putBoolean("download_need_refresh", true);
                        count++;
                    }
                    // 删除任务
                    downloadModels.removeAll(models);
                }
                // 删除完成后应该刷新一下
                sendEmptyMessage(MSG_DOWNLOAD_REMOVED);
                if (needActivate) {
                    activateDownload();
                }
                LogUtil.i("DownloaderManager", "deleteDownloadList: " + count);
            }
            return count;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * For the first model with the video id, the task and the cache are deleted without a
     * callback. The info is reset to Block with zero sizes and the current operate time, then
     * saved, and a new task is started. The result is 0, or -1 when nothing matched or the SDK is
     * not initialized.
     */
    @WithTryCatchRuntime
    public int restartDownload(int videoId) throws Throwable {
        int code = -1;
        if (!isInitialized()) {
            logUninitialized("restartDownload");
        } else {
            synchronized (downloadModels) {
                Iterator<DownloadModel> iter = downloadModels.iterator();
                while (iter.hasNext()) {
                    DownloadModel model = iter.next();
                    if (model == null) {
                        continue;
                    }
                    DownloadInfo info = model.getDownloadInfo();
                    if (info == null || info.getVideoId() == null) {
                        continue;
                    }
                    if (videoId != info.getVideoId()) {
                        continue;
                    } else {
                        MLog(EventNames.DOWNLOAD_OPERATION, "Restart", info, "");
                        // 删除任务
                        deleteTask(model);
                        //删除缓存数据(重新下载不再回调)
                        DownloadManager.getInstance().downloaderDeleteOfflineCache(model.getDownloadDBInfo(), null);
                        // deleteTask has already saved Delete (7); the update below overwrites it
                        // with Block (2).
                        info.setStatus(2);
                        info.setCompleteSize(0L);
                        info.setTotalSize(0L);
                        // 设置操作时间
                        info.setOperateTime(System.currentTimeMillis());
                        try {
                            MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao()
                                    .update(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            logException(e);
                        }
                        Counter counter = new Counter();
                        counter.count = 1;
                        // activateTask starts a new task when the model has none and passes this
                        // JSON, {"count":1} in form, as the extra string; if a task remains, it
                        // resumes it with the flag true.
                        activateTask(model, true, JsonUtil.toJson(counter, Counter.class));
                        // MSG_DOWNLOAD_UPDATED is posted because the model stays in the list at
                        // its old position; the list is not re-sorted here.
                        sendMessage(MSG_DOWNLOAD_UPDATED, model);
                        code = 0;
                        break;
                    }
                }
            }
            LogUtil.i("DownloaderManager", "restartDownload: " + code);
        }
        return code;
    }

    /**
     * Ignores null and duplicates, and creates the list again after release has set it to null.
     */
    @WithTryCatchRuntime
    public void addDownloaderListener(DownloadListener2 listener) {
        if (listener != null) {
            if (this.downloaderListeners == null) {
                this.downloaderListeners = new ArrayList<>();
            }
            if (!this.downloaderListeners.contains(listener)) {
                this.downloaderListeners.add(listener);
            }
        }
    }

    /**
     * Does nothing when the list is empty.
     */
    @WithTryCatchRuntime
    public void removeDownloaderListener(DownloadListener2 listener) {
        if (!ListUtils.isEmpty(downloaderListeners)) {
            this.downloaderListeners.remove(listener);
        }
    }

    /**
     * The registered OfflineTask receives the countdown value through onTick whenever a code 9
     * message arrives.
     */
    @WithTryCatchRuntime
    public void addTryExpressListener(OfflineTask therapeuticAreas) {
        if (therapeuticAreas != null) {
            if (this.finishedTasks == null) {
                this.finishedTasks = new ArrayList<>();
            }
            if (!this.finishedTasks.contains(therapeuticAreas)) {
                this.finishedTasks.add(therapeuticAreas);
            }
        }
    }

    @WithTryCatchRuntime
    public void removeTryExpressListener(OfflineTask therapeuticAreas) {
        if (!ListUtils.isEmpty(finishedTasks)) {
            this.finishedTasks.remove(therapeuticAreas);
        }
    }

    /**
     * Returns "" before init or when no model or info exists for the id. Otherwise it starts a new
     * offline-play task, stores its type and id in the model, and asks the SDK for the URL of that
     * task.
     */
    @WithTryCatchRuntime
    public String getPlayUrl(int videoId) {
        try {
            String playUrl = "";
            if (!isInitialized()) {
                logUninitialized("getPlayUrl");
                return playUrl;
            }
            DownloadModel model = existDownload(videoId);
            if (model == null) {
                // 当前没有下载任务
                return playUrl;
            }
            DownloadInfo info = model.getDownloadInfo();
            if (info == null) {
                // 没有下载信息，直接返回
                return playUrl;
            }
            // The model now carries the play task's type, so the new listener's progress, error
            // and finish handlers return early for it.
            model.setTaskType(DownloadModel.TASK_TYPE_OFFLINE_PLAY);
            model.setTaskID(DownloadManager.getInstance().downloaderStartTask(
                    model.getDownloadDBInfo(),
                    DownloadModel.TASK_TYPE_OFFLINE_PLAY,
                    "",
                    new InnerDownloaderMessageListener(model)));
            // Media type 1 is played through the SDK's offline M3U8 path; other types use its play
            // URL.
            if (info.getMediaType() == 1) {
                playUrl = DownloadManager.getInstance().getOfflineM3U8Path(model.getTaskID());
            } else {
                playUrl = DownloadManager.getInstance().downloaderGetPlayUrl(model.getTaskID());
            }
            MLog(EventNames.OFFLINE_PLAY, "getPlayUrl", model.getDownloadInfo(), "Url:" + playUrl);
            return playUrl;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Deletes the task only while the model holds an offline-play task, returning the SDK's
     * result; otherwise it returns -1.
     */
    @WithTryCatchRuntime
    public int deletePlay(int videoId) throws Throwable {
        int result = -1;
        if (!isInitialized()) {
            logUninitialized("deletePlay");
            return result;
        }

        DownloadModel downloadModel = existDownload(videoId);
        if (downloadModel != null && downloadModel.hasOfflinePlayTask()) {
            result = DownloadManager.getInstance().downloaderDeleteTask(downloadModel.getTaskID());
            downloadModel.resetTask();
        }

        LogUtil.e("DownloaderManager", "deletePlay: videoId :" + videoId + " ,result :" + result);
        return result;
    }

    /**
     * Reads every row straight from the database, unsorted, on each call. Returns null when the
     * query throws.
     */
    @Nullable
    @WithTryCatchRuntime
    public List<DownloadInfo> getLocalDbList() {
        try {
            List<DownloadInfo> downloadInfos = null;
            try {
                downloadInfos = MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao()
                    .queryBuilder().list();
            } catch (Exception e) {
                e.printStackTrace();
                logException(e);
            }

            return downloadInfos;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate without the lock; the models
     * inside are the same shared objects.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<DownloadModel> getDownloadList() {
        synchronized (downloadModels) {
            return new ArrayList<>(downloadModels);
        }
    }

    /**
     * Collects the models whose isDownloading is true, in list order.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<DownloadModel> getRunningList() {
        List<DownloadModel> runningModels = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }

                if (downloadModel.isDownloading()) {
                    runningModels.add(downloadModel);
                }
            }
        }
        return runningModels;
    }

    /**
     * Only status 4; a null status counts as 0 and is left out.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<DownloadModel> getCompletedList() throws Throwable {
        List<DownloadModel> completedModels = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                int status = downloadInfo.getStatus() == null ? 0 : downloadInfo.getStatus();
                if (4 == status) {
                    completedModels.add(downloadModel);
                }
            }
        }

        return completedModels;
    }

    /**
     * Every model whose status is not 4, including deleted and failed ones; a null status counts
     * as unfinished.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<DownloadModel> getUncompletedList() throws Throwable {
        List<DownloadModel> uncompletedModels = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                int status = downloadInfo.getStatus() == null ? 0 : downloadInfo.getStatus();
                if (4 != status) {
                    uncompletedModels.add(downloadModel);
                }
            }
        }

        return uncompletedModels;
    }

    /**
     * Builds the whole unfinished list only to count it.
     */
    @WithTryCatchRuntime
    public int getUncompletedCount() {
        try {
            return getUncompletedList().size();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Video ids of completed downloads as strings, skipping null and 0 ids.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<String> getDownloadVideoIdList() {
        List<String> videoIdList = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (downloadInfo.videoId != null && downloadInfo.videoId != 0 && downloadInfo.status == DownloadModel.STATUS_COMPLETE) {
                    videoIdList.add(String.valueOf(((int) downloadInfo.videoId)));
                }
            }
        }
        return videoIdList;
    }

    /**
     * Returns the first completed info with the video id in list order, or null; unfinished
     * downloads of that video are not returned.
     */
    @Nullable
    @WithTryCatchRuntime
    public DownloadInfo getDownloadInfoByVideoId(int videoId) {
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (downloadInfo.videoId != null && downloadInfo.videoId != 0 && downloadInfo.status == DownloadModel.STATUS_COMPLETE
                    && downloadInfo.videoId == videoId) {
                    return downloadInfo;
                }
            }
        }

        return null;
    }

    /**
     * Collects the completed infos whose clip id equals the argument, skipping stored ids that are
     * empty or "0". It returns the last one in the current list order, or null when there is none.
     */
    @Nullable
    @WithTryCatchRuntime
    DownloadInfo getDownloadInfoByClipId(String clipId) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(downloadInfo.clipId) && !"0".equals(downloadInfo.clipId)
                    && downloadInfo.status == DownloadModel.STATUS_COMPLETE
                    && downloadInfo.clipId.equals(clipId)) {
                    list.add(downloadInfo);
                }
            }
        }

        return list.size() > 0 ? list.get(list.size() - 1) : null;
    }

    /**
     * Same rule as getDownloadInfoByClipId, matching on plId.
     */
    @Nullable
    @WithTryCatchRuntime
    DownloadInfo getDownloadInfoByPlId(String plId) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(downloadInfo.plId) && !"0".equals(downloadInfo.plId)
                    && downloadInfo.status == DownloadModel.STATUS_COMPLETE
                    && downloadInfo.plId.equals(plId)) {
                    list.add(downloadInfo);
                }
            }
        }

        return list.size() > 0 ? list.get(list.size() - 1) : null;
    }

    /**
     * Stops at the first model with the video id: returns its image when it is complete, and ""
     * otherwise. "" is also returned when nothing matches.
     */
    @WithTryCatchRuntime
    public String getVideoImage(int videoId) throws Throwable {
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null || downloadInfo.getVideoId() == null) {
                    continue;
                }

                if (videoId == downloadInfo.getVideoId()) {
                    int status = downloadInfo.getStatus() == null ? 0 : downloadInfo.getStatus();
                    if (4 == status) {
                        return downloadInfo.getImage();
                    } else {
                        break;
                    }
                }
            }
        }

        return "";
    }

    /**
     * The downloaded videos of a collection that come after the given video in its order, as the
     * local player's queue for playing on; none when the video is not among them.
     */
    @NonNull
    public List<LocalVideoItem> getCollectionVideosAfter(int videoId, int collectionId) {
        List<LocalVideoItem> items = new ArrayList<>();
        List<DownloadInfo> videos;
        try {
            videos = getCollectionVideos(collectionId);
        } catch (Throwable e) {
            e.printStackTrace();
            return items;
        }
        // Example: collection order [A, B, C] and videoId B give [C]; A gives [B, C]; an id
        // outside the collection gives an empty list.
        boolean after = false;
        for (DownloadInfo info : videos) {
            if (after) {
                LocalVideoItem item = new LocalVideoItem();
                item.videoId = info.getVideoId() == null ? 0 : info.getVideoId();
                item.videoName = info.getName();
                item.collectionId = collectionId;
                // Each call starts an offline-play task for that video through getPlayUrl, so
                // building the queue starts one task per following video.
                item.playUrl = getPlayUrl(item.videoId);
                item.downloadInfo = info;
                items.add(item);
            } else if (info.getVideoId() != null && info.getVideoId() == videoId) {
                after = true;
            }
        }
        return items;
    }

    /**
     * Completed videos of the collection, sorted by page number ascending.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<DownloadInfo> getCollectionVideos(int collectionid) throws Throwable {
        List<DownloadInfo> dlList = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null || downloadInfo.getCollectionId() == null) {
                    continue;
                }

                if (collectionid == downloadInfo.getCollectionId() && downloadInfo.isCompleted()) {
                    dlList.add(downloadInfo);
                }
            }
        }

        // Page numbers are parsed as integers; when either one fails to parse, the pair compares
        // as equal. Example: pages "2", "10", "1" sort to 1, 2, 10 rather than in string order.
        Collections.sort(dlList, (DownloadInfo lhs, DownloadInfo rhs) -> {
                int res = 0;
                try {
                    int lhsNum = Integer.parseInt(lhs.getPageNum());
                    int rhsNum = Integer.parseInt(rhs.getPageNum());

                    if (lhsNum > rhsNum) {
                        res = 1;
                    } else if (lhsNum < rhsNum) {
                        res = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            });
        return dlList;
    }

    /**
     * An empty or "0" clip id gives an empty list. Matches are completed infos with an equal clip
     * id, sorted by video id ascending.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<DownloadInfo> getListByClipId(String clipid) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(clipid) && !"0".equals(clipid) && clipid.equals(
                    downloadInfo.getClipId()) && downloadInfo.isCompleted()) {
                    list.add(downloadInfo);
                }
            }
        }

        // Equal video ids compare 0 and keep their list order, because Collections.sort is stable.
        Collections.sort(list, (DownloadInfo lhs, DownloadInfo rhs) -> {
                int res;
                int lhsNum = (int) lhs.getVideoId();
                int rhsNum = (int) rhs.getVideoId();
                if (lhsNum > rhsNum) {
                    res = 1;
                } else if (lhsNum < rhsNum) {
                    res = -1;
                } else {
                    res = 0;
                }
                return res;
            });
        return list;
    }

    /**
     * Same rule as getListByClipId, matching on plId.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<DownloadInfo> getListByPlId(String plid) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(plid) && !"0".equals(plid) && plid.equals(
                    downloadInfo.getPlId()) && downloadInfo.isCompleted()) {
                    list.add(downloadInfo);
                }
            }
        }

        Collections.sort(list, (DownloadInfo lhs, DownloadInfo rhs) -> {
                int res;
                int lhsNum = (int) lhs.getVideoId();
                int rhsNum = (int) rhs.getVideoId();
                if (lhsNum > rhsNum) {
                    res = 1;
                } else if (lhsNum < rhsNum) {
                    res = -1;
                } else {
                    res = 0;
                }
                return res;
            });
        return list;
    }

    /**
     * Returns the first model with the video id, whatever its status or definition, or null.
     */
    @Nullable
    @WithTryCatchRuntime
    public DownloadModel existDownload(int videoId) {
        DownloadModel downloadModelTemp = null;
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null || downloadInfo.getVideoId() == null) {
                    continue;
                }

                if (videoId == downloadInfo.getVideoId()) {
                    downloadModelTemp = downloadModel;
                    break;
                }
            }
        }
        LogUtil.i("DownloaderManager", "existDownload: videoId :" + videoId + " ,result :" + (downloadModelTemp != null));
        return downloadModelTemp;
    }

    /**
     * Matches on the video-id-and-definition key from getDownloadInfoKey. A null info or an info
     * without a key returns null.
     */
    @Nullable
    @WithTryCatchRuntime
    public DownloadModel existDownload(DownloadInfo info) throws Throwable {
        if (info == null) {
            return null;
        }
        DownloadModel downloadModelTemp = null;
        String key = getDownloadInfoKey(info);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (TextUtils.equals(key, getDownloadInfoKey(downloadInfo))) {
                    downloadModelTemp = downloadModel;
                    break;
                }
            }
        }
        LogUtil.i("DownloaderManager", "existDownload: name :" + info.name + " ,result :" + (downloadModelTemp != null));
        return downloadModelTemp;
    }

    /**
     * Checks the database rows rather than the in-memory list, and reads all of them on each call.
     */
    @WithTryCatchRuntime
    public boolean existLocalDbRecord(final int videoId) {
        final List<DownloadInfo> allLocal = getLocalDbList();
        boolean result = false;
        if (allLocal != null && !allLocal.isEmpty()) {
            final Iterator<DownloadInfo> iterator = allLocal.iterator();
            while (iterator.hasNext()) {
                final DownloadInfo next = iterator.next();
                if (next.getVideoId() == videoId) {
                    result = true;
                    break;
                }
            }
            LogUtil.i("DownloaderManager", "existLocalDbRecord: videoId: " + videoId + " ,result: " + result);
        }
        return result;
    }

    /**
     * True when any model with an info is not complete (status 4); deleted and failed models count
     * as unfinished.
     */
    @WithTryCatchRuntime
    public boolean existUncompletedDownload() throws Throwable {
        boolean result = false;
        synchronized (downloadModels) {
            for (DownloadModel out : downloadModels) {
                if (out == null) {
                    continue;
                }
                final DownloadInfo downloadInfo = out.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }
                final Integer status = downloadInfo.getStatus();
                // status 4 means the download is complete
                if (4 == (status == null ? 0 : status)) {
                    continue;
                }
                result = true;
                break;
            }
        }
        LogUtil.i("DownloaderManager", "existUncompletedDownload: " + result);
        return result;
    }

    /**
     * Example: filePath "/d/v/" with fileID "f1" gives "/d/v/hls/f1.hls", and "/d/v" gives the
     * same. A null info gives "".
     */
    @WithTryCatchRuntime
    public String getRealFilePath(final DownloadInfo info) {
        try {
            if (info == null) {
                return "";
            }
            String filePath = info.getFilePath();
            // media type 1 is stored as an HLS playlist below the download folder
            if (1 == info.getMediaType()) {
                filePath += (filePath.endsWith(File.separator) ? "hls/" : "/hls/") + info.getFileID() + ".hls";
            }
            MLog("Offline-Play-Check", "CheckPath", info, filePath);
            return filePath;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Joins the video id and the definition with "&"; video id 12 and definition 2 give "12&2".
     * Returns null when either is missing.
     */
    @Nullable
    @WithTryCatchRuntime
    private String getDownloadInfoKey(@Nullable final DownloadInfo info) throws Throwable {
        if (info == null) {
            return null;
        }
        final Integer videoId = info.getVideoId();
        if (videoId == null) {
            return null;
        }
        final Integer definition = info.getDefinition();
        if (definition == null) {
            return null;
        }
        String key = videoId.toString().concat("&").concat(definition.toString());
        LogUtil.i("DownloaderManager", "getDownloadInfoKey: " + key);
        return key;
    }

    /**
     * Passes an empty extra string.
     */
    @WithTryCatchRuntime
    private int activateTask(final DownloadModel model, final boolean pause) throws Throwable {
        return activateTask(model, pause, "");
    }

    /**
     * Resumes an existing task with the flag, or starts a new download task with the extra string
     * and a new listener and stores its id in the model. Returns the SDK's result, or -1 for a
     * null model or info.
     */
    @WithTryCatchRuntime
    private int activateTask(final DownloadModel model, final boolean pause, String path) throws Throwable {
        int downloaderId = -1;
        if (model == null || model.getDownloadInfo() == null) {
            return downloaderId;
        }
        if (model.hasDownloadTask()) {
            downloaderId = DownloadManager.getInstance().downloaderResumeTask(model.getTaskID(), pause);
            LogUtil.e("DownloaderManager", "activateTask: name=" + model.getDownloadInfo().name + " ,downloaderResumeTask=" + downloaderId);
        } else {
            model.setTaskType(DownloadModel.TASK_TYPE_DOWNLOAD);
            downloaderId = DownloadManager.getInstance().downloaderStartTask(model.getDownloadDBInfo(), DownloadModel.TASK_TYPE_DOWNLOAD, path, new InnerDownloaderMessageListener(model));
            model.setTaskID(downloaderId);
            LogUtil.e("DownloaderManager", "activateTask: name=" + model.getDownloadInfo().name + " ,downloaderStartTask=" + downloaderId);
        }
        return downloaderId;
    }

    /**
     * Returns -1 without calling the SDK when the model has no task.
     */
    @WithTryCatchRuntime
    private int pauseTask(final DownloadModel model) throws Throwable {
        int downloaderId = -1;
        if (model == null || model.getDownloadInfo() == null) {
            return downloaderId;
        }
        if (model.hasDownloadTask()) {
            downloaderId = DownloadManager.getInstance().downloaderPauseTask(model.getTaskID());
        }
        LogUtil.e("DownloaderManager", "pauseTask: name=" + model.getDownloadInfo().name + " ,downloaderPauseTask=" + downloaderId);
        return downloaderId;
    }

    /**
     * Saves Delete (7) through updateStatus first, which also posts an update and sends a PAUSE
     * broadcast, and then removes any SDK task.
     */
    @WithTryCatchRuntime
    private int deleteTask(final DownloadModel model) throws Throwable {
        int downloaderId = -1;
        if (model == null || model.getDownloadInfo() == null) {
            return downloaderId;
        }
        updateStatus(model, 7);
        if (model.hasDownloadTask()) {
            downloaderId = DownloadManager.getInstance().downloaderDeleteTask(model.getTaskID());
            model.resetTask();
        }
        LogUtil.e("DownloaderManager", "deleteTask: name=" + model.getDownloadInfo().name + " ,downloaderDeleteTask=" + downloaderId);
        return downloaderId;
    }

    /**
     * Sets and saves the status, posts MSG_DOWNLOAD_UPDATED and broadcasts to this app's package.
     * STATUS_COMPLETE sends COMPLETE with the name, ids, path, data type, series, priority and
     * image; any other status sends PAUSE with the video id, or -1 when it is null. The broadcast
     * goes out even when the database write failed.
     */
    @WithTryCatchRuntime
    private void updateStatus(final DownloadModel model, final int status) {
        if (model == null || model.getDownloadInfo() == null) {
            return;
        }
        DownloadInfo info = model.getDownloadInfo();
        info.setStatus(status);
        try {
            MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(info);
        } catch (SQLiteFullException e) {
            // MSG_SDCARD_NOT_ENOUGH_SPACE reports a full disk to the handler. Nothing is sent while
            // no handler is set.
            sendEmptyMessage(MSG_SDCARD_NOT_ENOUGH_SPACE);
            e.printStackTrace();
            logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            logException(e);
        }
        sendMessage(MSG_DOWNLOAD_UPDATED, model);

        Intent intent;
        if (status == DownloadModel.STATUS_COMPLETE) {
            intent = new Intent("com.cyvenor.offline.action.COMPLETE");
            intent.putExtra("video_name", info.getNname());
            intent.putExtra("video_id", (info.getVideoId() == null ? -1 : info.getVideoId()));
            intent.putExtra("video_cid", (info.getCollectionId() == null ? -1 : info.getCollectionId()));
            intent.putExtra("video_clip_id", info.getClipId());
            intent.putExtra("video_pl_id", info.getPlId());
            intent.putExtra("video_path", info.getFilePath());
            intent.putExtra("video_data_type", info.getDataType());
            intent.putExtra("video_data_seriesid", info.getSeriesId());
            intent.putExtra("video_data_playPriority", info.getPlayPriority());
            intent.putExtra("video_image", info.getCollectionImage());
            intent.setPackage(AppBaseInfoUtil.getPackageName());
        } else {
            intent = new Intent("com.cyvenor.offline.action.PAUSE");
            intent.putExtra("video_id", (info.getVideoId() == null ? -1 : info.getVideoId()));
            intent.setPackage(AppBaseInfoUtil.getPackageName());
        }
        sendBroadcast(intent);
    }

    /**
     * Saves the new type without posting a message or sending a broadcast.
     */
    @WithTryCatchRuntime
    private void updateMediaType(final DownloadModel model, final int mediaType) throws Throwable {
        if (model == null || model.getDownloadInfo() == null)
            return;
        final DownloadInfo info = model.getDownloadInfo();
        info.setMediaType(mediaType);
        try {
            MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(info);
        } catch (SQLiteFullException e) {
            sendEmptyMessage(MSG_SDCARD_NOT_ENOUGH_SPACE);
            e.printStackTrace();
            logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            logException(e);
        }
    }

    /**
     * Drops the message while there is no handler, before init or after release.
     */
    @WithTryCatchRuntime
    private void sendEmptyMessage(final int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Same rule as sendEmptyMessage; the object travels in msg.obj.
     */
    @WithTryCatchRuntime
    private void sendMessage(final int what, final Object message) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * Sends through the application context rather than LocalBroadcastManager, so delivery depends
     * on the package set on the intent. A null intent or context sends nothing, and failures are
     * logged.
     */
    @WithTryCatchRuntime
    private void sendBroadcast(final Intent intent) {
        if (intent != null && ImgoApplication.getContext() != null) {
            try {
                ImgoApplication.getContext().sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                logException(e);
            }
        }
    }

    /**
     * Names of the numeric statuses used throughout: 1 Downloading, 2 Block, 3 Pause, 4 Complete,
     * 5 Failed, 6 FailedNoNet, 7 Delete, 8 FileSys_Err, 10 Md5CheckFailed; any other value is
     * Unknown.
     */
    public static String getDownloadStatusString(int type) {
        switch (type) {
            case 2:
                return "Block";
            case 1:
                return "Downloading";
            case 3:
                return "Pause";
            case 4:
                return "Complete";
            case 5:
                return "Failed";
            case 10:
                return "Md5CheckFailed";
            case 6:
                return "FailedNoNet";
            case 8:
                return "FileSys_Err";
            case 7:
                return "Delete";
            default:
                return "Unknown";
        }
    }

    /**
     * Logs only the message, not the stack trace.
     */
    @WithTryCatchRuntime
    private void logException(final Exception e) {
        if (e != null) {
            MLog.WFDOWNLOAD.loge("DownloaderManager", String.format("[Download-Exception] Message(%1$s)", e.getMessage()));
        }
    }

    /**
     * Records which entry point was called before the SDK was initialized.
     */
    @WithTryCatchRuntime
    private void logUninitialized(final String position) throws Throwable {
        MLog.WFDOWNLOAD.loge("DownloaderManager", String.format("[Download-Uninitialized] DownloadSDK uninitialized: Position(%1$s)", position));
    }

    /**
     * Formats one log line, leaving every field empty for a null entity. VideoId prints
     * entity.videoId, MediaType prints entity.mediaType and Path prints entity.filePath, and the
     * current network string is added.
     */
    @WithTryCatchRuntime
    public static void MLog(final String format, final String operate, final DownloadInfo entity, final String message) {
        String videoId = "";
        String name = "";
        String status = "";
        String size = "";
        String speed = "";
        String filename = "";
        String id = "";
        if (entity != null) {
            id = String.valueOf(entity.videoId);
            name = entity.name;
            status = DownloaderManager.getDownloadStatusString(entity.status);
            size = entity.completeSize + "/" + entity.totalSize;
            speed = String.valueOf(entity.speed);
            filename = String.valueOf(entity.mediaType);
            videoId = String.valueOf(entity.filePath);
        }
        MLog.WFDOWNLOAD.logi("DownloaderManager", String.format("[%1$s] Operation(%2$s) VideoId(%3$s) Name(%4$s) MediaType(%5$s) Status(%6$s) Size(%7$s) Speed(%8$s) NetworkType(%9$s) Message(%10$s) Path(%11$s)", format, operate, id, name, filename, status, size, speed, NetWorkObserver.getCurrentNetworkString(), message, videoId));
    }

    // 倒计时是否仍在进行 (当前值不为 0)
    public static int activeTrialSecond;

    /**
     * Used by the SDK callbacks. It prints the raw numeric status instead of its name, together
     * with the MD5 values, the VIP speed and the trial time.
     */
    @WithTryCatchRuntime
    private void logi(String operation, String taskId, DownloadInfo dbInfo, String errorCode) {
        String name;
        String status;
        String size;
        String speed;
        String mediaType;
        String fileMD5;
        String fileMD5Calc;
        String vipSpeed;
        String trialTime;
        if (dbInfo != null) {
            name = dbInfo.name;
            status = String.valueOf(dbInfo.status);
            size = dbInfo.completeSize + "/" + dbInfo.totalSize;
            speed = String.valueOf(dbInfo.speed);
            mediaType = String.valueOf(dbInfo.mediaType);
            fileMD5 = dbInfo.fileMD5;
            fileMD5Calc = dbInfo.fileMD5Calc;
            vipSpeed = String.valueOf(dbInfo.vipSpeed);
            trialTime = String.valueOf(dbInfo.trialTime);
        } else {
            name = "";
            status = "";
            size = "";
            speed = "";
            mediaType = "";
            fileMD5 = "";
            fileMD5Calc = "";
            vipSpeed = "";
            trialTime = "";
        }
        LogUtil.i("DownloaderManager",
                String.format("%1$s: taskID :%2$s,name :%3$s,status :%4$s,size :%5$s,speed :%6$s,mediaType :%7$s,errorCode :%8$s,fileMD5 :%9$s,fileMD5Cal :%10$s,vipSpeed :%11$s,trialTime :%12$s",
                operation, taskId, name, status, size, speed, mediaType, errorCode, fileMD5, fileMD5Calc, vipSpeed, trialTime));
    }

    /**
     * A Handler created with no arguments binds to the looper of the thread that builds it, which
     * is the thread running init. It holds the manager weakly, so pending messages do not keep the
     * manager alive.
     */
    static class InnerHandler extends Handler {
        private WeakReference<DownloaderManager> mReference;

        public InnerHandler(DownloaderManager manager) {
            this.mReference = new WeakReference<>(manager);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(Message msg) {
            if (mReference == null) {
                return;
            }
            // Messages that arrive after the manager has been collected are dropped.
            DownloaderManager manager = mReference.get();
            if (manager == null) {
                return;
            }
            // Observer loops iterate downloaderListeners directly, so they run on this handler's
            // thread.
            switch (msg.what) {
                case MSG_DOWNLOAD_ADDED: {
                    if (!ListUtils.isEmpty(manager.downloaderListeners)) {
                        DownloadModel targetModel = (DownloadModel) msg.obj;
                        for (DownloadListener2 s : manager.downloaderListeners) {
                            s.onDownloadAdded(targetModel);
                        }
                    }
                    break;
                }
                // Stores the countdown, keeps debugEnabled on while it is non-zero and passes it
                // to each OfflineTask. Example: 30 keeps forwarding on; 0 turns it off, so
                // progress callbacks stop posting code 9.
                case 9: {
                    Integer activeTrial = (Integer) msg.obj;
                    if (activeTrial != null) {
                        activeTrialSecond = activeTrial;
                        debugEnabled = 0 != activeTrial;
                        if (!ListUtils.isEmpty(manager.finishedTasks)) {
                            for (OfflineTask task : manager.finishedTasks) {
                                task.onTick(activeTrial);
                            }
                        }
                    }
                    break;
                }
                case MSG_DOWNLOAD_UPDATED: {
                    if (!ListUtils.isEmpty(manager.downloaderListeners)) {
                        DownloadModel targetModel = (DownloadModel) msg.obj;
                        for (DownloadListener2 s : manager.downloaderListeners) {
                            s.onDownloadUpdated(targetModel);
                        }
                    }
                    break;
                }

                // Every sender uses sendEmptyMessage, so msg.obj is null and observers receive a
                // null model here.
                case MSG_DOWNLOAD_REMOVED: {
                    if (!ListUtils.isEmpty(manager.downloaderListeners)) {
                        DownloadModel targetModel = (DownloadModel) msg.obj;
                        for (DownloadListener2 s : manager.downloaderListeners) {
                            s.onDownloadRemoved(targetModel);
                        }
                    }
                    break;
                }
                // Sends the new-video-ready local broadcast, then picks the toast. With unfinished
                // downloads still present it names the finished video; otherwise it refreshes the
                // local video id list and says that no task remains. Observers are notified last.
                case MSG_DOWNLOAD_FINISHED: {
                    DownloadModel targetModel = (DownloadModel) msg.obj;
                    if (targetModel != null) {
                        Intent intent = new Intent("com.rallerel.imgo.activity.action.DOWNLOAD_NEW_VIDEO_READY");
                        LocalBroadcastManager.getInstance(ImgoApplication.getContext()).sendBroadcast(intent);
                        boolean uncompleted;
                        try {
                            uncompleted = manager.existUncompletedDownload();
                        } catch (Throwable thrown) {
                            throw rethrowUnchecked(thrown);
                        }
                        if (uncompleted) {
                            DownloadInfo downloadInfo = targetModel.getDownloadInfo();
                            if (downloadInfo != null) {
                                String name = downloadInfo.getName();
                                if (!TextUtils.isEmpty(name)) {
                                    ToastUtil.showToastShort(name + "缓存成功"); // 缓存成功
                                }
                            }
                        } else {
                            PlayerUtil.findLocalVideoIdList();
                            ToastUtil.showToastShort(R.string.download_no_more_task);
                        }
                        if (!ListUtils.isEmpty(manager.downloaderListeners)) {
                            for (DownloadListener2 s : manager.downloaderListeners) {
                                s.onDownloadFinished(targetModel);
                            }
                        }
                    }
                    break;
                }

                // Error codes from handleDownloadError become long toasts; the free-download and
                // MD5 codes below only log.
                case MSG_NETWORK_UNAVAILABLE: {
                    ToastUtil.showToastLong(com.cyvenor.live.R.string.network_unavailable);
                    break;
                }
                case MSG_NO_SDCARD: {
                    ToastUtil.showToastLong(R.string.moreapp_nosdcard);
                    break;
                }
                case MSG_SDCARD_NOT_ENOUGH_SPACE: {
                    ToastUtil.showToastLong(R.string.sdcard_not_enough_space);
                    break;
                }
                case MSG_SDCARD_IO_EXCEPTION: {
                    ToastUtil.showToastLong(R.string.sdcard_io_exception);
                    break;
                }
                case MSG_VIDEO_FILE_DELETED: {
                    ToastUtil.showToastLong(R.string.video_file_deleted);
                    break;
                }
                case MSG_RETRY_DOWNLOAD: {
                    ToastUtil.showToastLong(R.string.str_retry_download);
                    break;
                }
                case MSG_CACHE_DIR_CANT_WRITE: {
                    ToastUtil.showToastLong(R.string.cache_dir_cant_write);
                    break;
                }
                case MSG_FREE_DEFINITION_FAILED: {
                    LogUtil.i("DownloaderManager", "mDownloadFreeCallBack.onFreeDefinitionFailed");
                    break;
                }
                case MSG_GET_FREE_URL_FAILED: {
                    LogUtil.i("DownloaderManager", "mDownloadFreeCallBack.onGetFreeUrlFailed");
                    break;
                }
                case MSG_SYNC_ORDER_FAILED: {
                    LogUtil.i("DownloaderManager", "mDownloadFreeCallBack.onSyncOrderFailed");
                    break;
                }
                case MSG_MD5_CHECK_FAILED: {
                    LogUtil.i("DownloaderManager", "mDownloadFreeCallBack.onMD5CheckedFailed");
                    break;
                }
            }
        }

        // 将受检异常原样抛出, 不做包装
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * One listener per SDK task, bound to the model it was created for. It is an inner class, so
     * its handlers reach the manager's updateStatus, sendMessage and sendBroadcast.
     */
    final class InnerDownloaderMessageListener implements DownloadCallback {
        private DownloadModel downloadModel;
        /**
         * Time of the last UPDATE broadcast, compared against 2000 ms in handleDownloadProgress.
         */
        private long createTime;
        private long completeSize;
        /**
         * Holds the time of the last progress database write, compared against 3000 ms in
         * handleDownloadProgress.
         */
        private long lastCompleteSize;
        /**
         * Start of the current speed-report window, moved forward by reportSpeed.
         */
        private long mStartTime;

        // Entry points that hand each call to its guarded variant together with the app aspect.


        // Guarded variants: overseas and debug builds run the call directly, other builds
        // catch any throwable and hand it to the crash handler.


        private InnerDownloaderMessageListener(DownloadModel downloadModel) {
            // All the timers start at creation, so the first UPDATE broadcast and the first
            // database write come at least 2 s and 3 s after the listener is made.
            // mLastCompleteSize starts at the stored completed size, so speed reports count only
            // bytes fetched after this point.
            this.downloadModel = downloadModel;
            this.createTime = System.currentTimeMillis();
            this.mStartTime = createTime;
            this.lastCompleteSize = createTime;
            if (this.downloadModel != null) {
                if (this.downloadModel.getDownloadInfo() != null) {
                    this.completeSize = this.downloadModel.getDownloadInfo().completeSize;
                    this.mLastCompleteSize = this.completeSize;
                }
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadRequest(int taskId, DownloadInfo downloadInfo, String method) {
            // Only the method string "10" reports the start event.
            if ("10".equals(method)) {
                UmengAnalytics.Download.reportEvent("DOWNLOAD", "start");
            }
        }

        /**
         * Logs every progress callback before handling it; the throttling happens only inside
         * handleDownloadProgress.
         */
        @Override
        @WithTryCatchRuntime
        public void onDownloadProgress(int taskId, DownloadInfo downloadInfo, String method) {
            logi("onDownloadProgress", String.valueOf(taskId), downloadInfo, "");
            handleDownloadProgress(downloadModel, taskId, downloadInfo, method);
        }

        /**
         * The error is handled first; then it is reported with the task id, the error code and the
         * method, and counted as a failure with its code.
         */
        @Override
        @WithTryCatchRuntime
        public void onDownloadError(int taskId, DownloadInfo downloadInfo, int errorCode, String method) {
            logi("onDownloadError", String.valueOf(taskId), downloadInfo, String.valueOf(errorCode));
            handleDownloadError(downloadModel, taskId, downloadInfo, errorCode, method);
            UeecReporterUtil.report("下载失败 taskID:" + taskId, "310101", UeecReporterUtil.getDownloadLob(String.valueOf(errorCode), method));
            UmengAnalytics.Download.reportEvent("DOWNLOAD", "fail");
            //下载失败错误码统计
            UmengAnalytics.DownloadFail.reportEvent("Download-Fail", String.valueOf(errorCode));
        }

        /**
         * Handles the finish, then counts a completed download.
         */
        @Override
        @WithTryCatchRuntime
        public void onDownloadFinish(int taskId, DownloadInfo downloadInfo) {
            logi("onDownloadFinish", String.valueOf(taskId), downloadInfo, "");
            handleDownloadFinish(downloadModel, taskId, downloadInfo);
            UmengAnalytics.Download.reportEvent("DOWNLOAD", "complete");
        }

        /**
         * Delegates to handleDownloadMD5CheckFinish, which saves the MD5 values and removes the
         * task.
         */
        @Override
        @WithTryCatchRuntime
        public void onDownloadMD5CheckFinish(int taskId, DownloadInfo downloadInfo) {
            logi("onDownloadMD5CheckFinish", String.valueOf(taskId), downloadInfo, "");
            handleDownloadMD5CheckFinish(downloadModel, taskId, downloadInfo);
        }

        /**
         * Only logs and reports; neither the model nor its status changes.
         */
        @Override
        @WithTryCatchRuntime
        public void onPlayError(int taskId, DownloadInfo downloadInfo) {
            DownloaderManager.MLog("Offline-Play-Error", "", downloadInfo, "taskID: " + taskId);
            UeecReporterUtil.report("离线播放onPlayError taskID:" + taskId, "310102",
                    UeecReporterUtil.getDownloadLob());
        }

        @Override
        @WithTryCatchRuntime
        public void onRemove(int taskId, DownloadInfo downloadInfo) {
            DownloaderManager.MLog("Download-Remove-Cache", "", downloadInfo, "taskID: " + taskId);
        }

        @Override
        @WithTryCatchRuntime
        public void onReportThreeSuccess(int taskId, DownloadInfo downloadInfo) {
            MLog.WFDOWNLOAD.logi("DownloaderManager", "onReportThreeSuccess: "
                    + ",name :" + downloadInfo.name);
        }

        @Override
        @WithTryCatchRuntime
        public void onReportThreeFailed(int taskId, DownloadInfo downloadInfo, int errorCode) {
            MLog.WFDOWNLOAD.logi("DownloaderManager", "onReportThreeFailed: "
                    + " ,name :" + downloadInfo.name + " ,errorCode :" + errorCode);
        }

        /**
         * Free-download failures are counted under the fixed failure code 10.
         */
        @Override
        @WithTryCatchRuntime
        public void onFreeFailed(int taskId, DownloadInfo downloadInfo, String fid, String method) {
            logi("onFreeFailed", String.valueOf(taskId), downloadInfo, fid);
            handleFreeFailed(downloadModel, taskId, downloadInfo, fid);
            UmengAnalytics.Download.reportEvent("DOWNLOAD", "fail");
            //下载失败错误码统计
            UmengAnalytics.DownloadFail.reportEvent("Download-Fail", String.valueOf(10));
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadSlow(int taskId, DownloadInfo downloadInfo, String method) {
            logi("onDownloadSlow", String.valueOf(taskId), downloadInfo, "");
            handleDownloadSlow(downloadModel, taskId, downloadInfo, method);
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadResume(int taskId, DownloadInfo downloadInfo, String method) {
            logi("onDownloadResume", String.valueOf(taskId), downloadInfo, "");
            handleDownloadResume(downloadModel, taskId, downloadInfo, method);
        }

        /**
         * Returns for play tasks, null input and SDK status 7. Otherwise it merges the SDK info
         * into the model, posts MSG_DOWNLOAD_UPDATED and acts on the merged status. Example:
         * callbacks every 500 ms while downloading give about one UPDATE broadcast per 4 callbacks
         * and one database write per 6.
         */
        @WithTryCatchRuntime
        private void handleDownloadProgress(DownloadModel downloadModel, int taskId,
                                            DownloadInfo downloadInfo, String method) {
            try {
                if (downloadModel == null || downloadModel.getDownloadInfo() == null
                        || downloadModel.getTaskType() != DownloadModel.TASK_TYPE_DOWNLOAD) {
                    return;
                }
                if (downloadInfo == null) {
                    return;
                }
                // Forwards debugInfo as code 9 only while debugEnabled is on.
                if (debugEnabled) {
                    if (downloadInfo.debugInfo != null) {
                        sendMessage(9, downloadInfo.debugInfo);
                    }
                }
                // A deleted status from the SDK is not merged, so a model being removed does not
                // get its info overwritten.
                if (downloadInfo.status == 7) {
                    // 下载状态为删除 不处理直接返回
                    LogUtil.e("DownloaderManager", "handleDownloadProgress: [error] DownloadSDK return status = DELETE");
                    return;
                }

                // 开始下载-->运行队列为空 且非wifi-->提示
                if (!mobileTipShown && getRunningList().size() == 0
                        && NetworkUtil.isMobileNetworkActive() && MeSettingConfig.isDownloadNonWifi()) {
                    // The tip is shown once per process: the flag is static and is only ever set
                    // to true. It also needs nothing running yet, mobile data active, non-Wi-Fi
                    // downloading allowed, and a task without a free URL.
                    if (TextUtils.isEmpty(downloadInfo.freeUrl)) {
                        mobileTipShown = true;
                        ToastUtil.showToastLong(R.string.download_mobile_network_tips);
                    }
                }
                // Merged before the status switch, so the switch and the broadcasts read the SDK's
                // latest values.
                downloadModel.updateDownloadInfo(downloadInfo);
                DownloadInfo downloadInfo2 = downloadModel.getDownloadInfo();
                sendMessage(MSG_DOWNLOAD_UPDATED, downloadModel);
                Integer status = downloadInfo2.getStatus();
                switch (status == null ? 0 : status) {
                    case 1: {
                        long cur = System.currentTimeMillis();
                        // Each broadcast moves the 2000 ms window forward, so progress between
                        // broadcasts reaches other components only through MSG_DOWNLOAD_UPDATED.
                        if (cur - createTime >= 2000L) {
                            createTime = cur;
                            Intent intent = new Intent("com.cyvenor.offline.action.UPDATE");
                            intent.putExtra("video_id", downloadInfo2.getVideoId());
                            intent.putExtra("video_name", downloadInfo2.getNname());
                            intent.putExtra("complete_size", downloadInfo2.getCompleteSize());
                            intent.putExtra("total_size", downloadInfo2.getTotalSize());
                            intent.putExtra("video_data_type", downloadInfo2.getDataType());
                            intent.putExtra("video_data_seriesid", downloadInfo2.getSeriesId());
                            intent.putExtra("video_data_playPriority", downloadInfo2.getPlayPriority());
                            intent.putExtra("video_image", downloadInfo2.getCollectionImage());
                            intent.setPackage(AppBaseInfoUtil.getPackageName());
                            sendBroadcast(intent);
                        }
                        // Progress between writes exists only in memory; a non-downloading status
                        // below saves at once.
                        if ((cur - lastCompleteSize) >= 3000L) {
                            lastCompleteSize = cur;
                            // 下载进度写入数据库
                            MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(downloadInfo2);
                        }
                        break;
                    }
                    // Any other status saves immediately, sends PAUSE and reports speed, so a task
                    // that stops does not lose progress held back by the throttle.
                    default: {
                        // 非下载中状态
                        MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(downloadInfo2);
                        Intent intent = new Intent("com.cyvenor.offline.action.PAUSE");
                        intent.putExtra("video_id", downloadInfo2.getVideoId());
                        intent.setPackage(AppBaseInfoUtil.getPackageName());
                        sendBroadcast(intent);
                        // 上报
                        reportSpeed(downloadInfo2);
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                logException(e);
            }
        }
        /**
         * Sent as the object of the sync-order, free-definition, free-URL and MD5 messages, whose
         * handler cases only log.
         */
        private DownloadModel mDownloadModel;
        /**
         * Completed size at the last speed report; reportSpeed subtracts it to get the new bytes.
         */
        private long mLastCompleteSize;

        /**
         * Leaves the model null, so each handle method returns at its first check.
         */
        InnerDownloaderMessageListener() {
        }

        /**
         * Returns for play tasks or null input. Otherwise it merges the info, stores the SDK
         * status, reports speed, maps the error code to a message, logs, deletes the SDK task and
         * resets the model, so the next activation starts a new task.
         */
        @WithTryCatchRuntime
        private void handleDownloadError(DownloadModel model, int taskId, DownloadInfo downloadInfo2, int errorCode, String errorMsg) {
            try {
                if (model == null || model.getDownloadInfo() == null || model.getTaskType() != DownloadModel.TASK_TYPE_DOWNLOAD || downloadInfo2 == null) {
                    return;
                }

                // isDebug forwards the SDK's raw string as code 9. It is separate from
                // debugEnabled, which gates the debugInfo forward in handleDownloadProgress.
                if (DownloaderManager.isDebug && downloadInfo2.rawStr != null) {
                    DownloaderManager.this.sendMessage(9, downloadInfo2.rawStr);
                }

                // The merge comes before updateStatus, so the saved and broadcast info holds the
                // SDK's latest values.
                model.updateDownloadInfo(downloadInfo2);
                DownloaderManager.this.updateStatus(model, downloadInfo2.status);

                reportSpeed(model.getDownloadInfo());

                // 1 maps to MSG_SDCARD_NOT_ENOUGH_SPACE, 2 and 8 to MSG_NETWORK_UNAVAILABLE, 3 to
                // MSG_NO_SDCARD, 4 to MSG_SDCARD_IO_EXCEPTION, 5 to MSG_VIDEO_FILE_DELETED, 6 to
                // MSG_CACHE_DIR_CANT_WRITE, 75 to MSG_RETRY_DOWNLOAD and 301504 to
                // MSG_MD5_CHECK_FAILED.
                switch (errorCode) {
                    case 1:
                        DownloaderManager.this.sendEmptyMessage(MSG_SDCARD_NOT_ENOUGH_SPACE);
                        UeecReporterUtil.report("下载存储空间不足", "310104", UeecReporterUtil.getDownloadLob());
                        break;
                    case 2:
                        DownloaderManager.this.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE);
                        UeecReporterUtil.report("无网络下载中断", "310106", UeecReporterUtil.getDownloadLob());
                        break;
                    case 3:
                        DownloaderManager.this.sendEmptyMessage(MSG_NO_SDCARD);
                        UeecReporterUtil.report("无外置SD卡", "310104", UeecReporterUtil.getDownloadLob());
                        break;
                    case 4:
                        DownloaderManager.this.sendEmptyMessage(MSG_SDCARD_IO_EXCEPTION);
                        UeecReporterUtil.report("SD卡被移除", "310104", UeecReporterUtil.getDownloadLob());
                        break;
                    case 5:
                        DownloaderManager.this.sendEmptyMessage(MSG_VIDEO_FILE_DELETED);
                        UeecReporterUtil.report("下载进度归零", "310107", UeecReporterUtil.getDownloadLob());
                        break;
                    case 6:
                        DownloaderManager.this.sendEmptyMessage(MSG_CACHE_DIR_CANT_WRITE);
                        break;
                    // default sits among the cases but matches only codes without a label; the
                    // position of cases in a switch does not change which one matches.
                    default:
                        break;
                    case 8:
                        DownloaderManager.this.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE);
                        break;
                    case 9:
                        DownloaderManager.this.sendMessage(MSG_SYNC_ORDER_FAILED, mDownloadModel);
                        DownloaderManager.MLog("Download-Free", "", downloadInfo2, "SyncOrderFailed");
                        // Code 9 returns before the generic log and the task deletion, so its SDK
                        // task and the model's task id are kept.
                        return;
                    case 20:
                        // errorMsg is the method string from onDownloadError; for code 20 it is
                        // shown as a short toast when it is not empty.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToastShort(errorMsg);
                            break;
                        }
                        break;
                    case 75:
                        DownloaderManager.this.sendEmptyMessage(MSG_RETRY_DOWNLOAD);
                        break;
                    // Besides its message, the MD5 failure is logged under the MD5 tag, and the
                    // generic error line follows below.
                    case 301504:
                        DownloaderManager.this.sendMessage(MSG_MD5_CHECK_FAILED, mDownloadModel);
                        DownloaderManager.MLog("Download-Error", "", downloadInfo2, "Md5CheckFailed");
                        break;
                }

                DownloaderManager.MLog("Download-Error", "", downloadInfo2, String.valueOf(errorCode));
                // Deleting the task and resetting the model lets activateTask take its start
                // branch next time instead of resuming a failed task.
                DownloadManager.getInstance().downloaderDeleteTask(taskId);
                model.resetTask();
            } catch (Exception exception) {
                exception.printStackTrace();
                DownloaderManager.this.logException(exception);
            }
        }

        /**
         * Returns for play tasks or null input. Otherwise it stamps the time, merges the info,
         * stores the status, posts MSG_DOWNLOAD_FINISHED, reports speed, flags a refresh and logs,
         * and then reports a click event with the URL-encoded video id.
         */
        @WithTryCatchRuntime
        private void handleDownloadFinish(DownloadModel model, int taskId, DownloadInfo downloadInfo2) {
            if (model == null || model.getDownloadInfo() == null || model.getTaskType() != DownloadModel.TASK_TYPE_DOWNLOAD || downloadInfo2 == null) {
                return;
            }

            if (DownloaderManager.isDebug && downloadInfo2.rawStr != null) {
                DownloaderManager.this.sendMessage(9, downloadInfo2.rawStr);
            }

            // The finish time becomes the operate time, which sortDownloadModels uses to order the
            // completed part newest first.
            downloadInfo2.setOperateTime(System.currentTimeMillis());
            model.updateDownloadInfo(downloadInfo2);

            DownloaderManager.this.updateStatus(model, downloadInfo2.status);
            DownloaderManager.this.sendMessage(MSG_DOWNLOAD_FINISHED, model);

            reportSpeed(model.getDownloadInfo());

            PreferencesUtil.putBoolean("download_need_refresh", true);
            DownloaderManager.MLog("Download-Finish", "", downloadInfo2, "");

            // Type 1 tasks are removed at once. Other types keep their task for
            // handleDownloadMD5CheckFinish, which skips type 1 and removes the others.
            if (downloadInfo2.mediaType.intValue() == 1) {
                DownloadManager.getInstance().downloaderDeleteTask(taskId);
                model.resetTask();
            }

            EventClickData eventClickData = new EventClickData("oc", "6", URLEncoder.encode("vid=" + downloadInfo2.videoId));
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }

        /**
         * Skips media type 1. Copies both MD5 values into the stored info, saves it and flags a
         * refresh. The finally block deletes the SDK task even when saving fails.
         */
        @WithTryCatchRuntime
        private void handleDownloadMD5CheckFinish(DownloadModel model, int taskId, DownloadInfo downloadInfo2) {
            DownloadInfo downloadInfo;
            if (model == null || (downloadInfo = model.getDownloadInfo()) == null || downloadInfo2 == null || downloadInfo2.mediaType.intValue() == 1) {
                return;
            }

            try {
                downloadInfo.fileMD5 = downloadInfo2.fileMD5;
                downloadInfo.fileMD5Calc = downloadInfo2.fileMD5Calc;
                MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(downloadInfo);

                PreferencesUtil.putBoolean("download_need_refresh", true);
                MLog.WFDOWNLOAD.loge("DownloaderManager", String.format("[%1$s] fileMD5(%2$s) fileMD5Cal(%3$s)", "Download-MD5-Check", downloadInfo.fileMD5, downloadInfo.fileMD5Calc));
            } catch (Exception e) {
                e.printStackTrace();
                DownloaderManager.this.logException(e);
            } finally {
                // The SDK task is deleted by the id from the callback; the model's own task is
                // reset only if it still has one.
                DownloadManager.getInstance().downloaderDeleteTask(taskId);

                if (model.hasDownloadTask()) {
                    model.resetTask();
                }
            }
        }

        /**
         * Returns for play tasks or null input. Otherwise it merges the info, stores the status,
         * reports speed and posts a message chosen by msg, which carries the fid argument.
         */
        @WithTryCatchRuntime
        private void handleFreeFailed(DownloadModel model, int taskId, DownloadInfo downloadInfo2, String msg) {
            if (model == null || model.getDownloadInfo() == null || model.getTaskType() != DownloadModel.TASK_TYPE_DOWNLOAD || downloadInfo2 == null) {
                return;
            }

            if (DownloaderManager.isDebug && downloadInfo2.rawStr != null) {
                DownloaderManager.this.sendMessage(9, downloadInfo2.rawStr);
            }

            model.updateDownloadInfo(downloadInfo2);
            DownloaderManager.this.updateStatus(model, downloadInfo2.status);
            reportSpeed(model.getDownloadInfo());

            // 48 and 49 are the hash codes of "0" and "1", and equals confirms the match. c stays
            // 65535 for any other string, so "0" posts MSG_FREE_DEFINITION_FAILED, "1" posts
            // MSG_GET_FREE_URL_FAILED, and anything else is only logged.
            char c = 65535;
            switch (msg.hashCode()) {
                case 48:
                    if (msg.equals("0")) {
                        c = 0;
                        break;
                    }
                    break;
                case 49:
                    if (msg.equals("1")) {
                        c = 2;
                        break;
                    }
                    break;
            }

            switch (c) {
                case 0:
                    DownloaderManager.this.sendMessage(MSG_FREE_DEFINITION_FAILED, mDownloadModel);
                    break;
                case 2:
                    DownloaderManager.this.sendMessage(MSG_GET_FREE_URL_FAILED, mDownloadModel);
                    break;
            }

            DownloaderManager.MLog("Download-Free", "", downloadInfo2, "status:" + msg);
        }

        /**
         * Merges the info, stores the status, reports speed and logs; no message reaches the user.
         */
        @WithTryCatchRuntime
        private void handleDownloadSlow(DownloadModel model, int taskId, DownloadInfo downloadInfo2, String msg) {
            if (model == null || model.getDownloadInfo() == null || model.getTaskType() != DownloadModel.TASK_TYPE_DOWNLOAD || downloadInfo2 == null) {
                return;
            }

            if (DownloaderManager.isDebug && downloadInfo2.rawStr != null) {
                DownloaderManager.this.sendMessage(9, downloadInfo2.rawStr);
            }

            model.updateDownloadInfo(downloadInfo2);
            DownloaderManager.this.updateStatus(model, downloadInfo2.status);
            reportSpeed(model.getDownloadInfo());
            DownloaderManager.MLog("Download-Slow", "", downloadInfo2, msg);
        }

        /**
         * Only logs the resume; the model is not changed here.
         */
        @WithTryCatchRuntime
        private void handleDownloadResume(DownloadModel model, int taskId, DownloadInfo downloadInfo2, String msg) {
            if (model == null || model.getDownloadInfo() == null || model.getTaskType() != DownloadModel.TASK_TYPE_DOWNLOAD || downloadInfo2 == null) {
                return;
            }

            DownloaderManager.MLog("Download-Resume", "", downloadInfo2, msg);
        }

        // Reports the average speed in KB/s since the previous report.
        @WithTryCatchRuntime
        private void reportSpeed(DownloadInfo info) {

            // Example: 2,048,000 new bytes over 4000 ms give 2048000 × 1000 / (4000 × 1024) = 500.
            // The window moves forward only when both differences are positive, so a call with no
            // new bytes keeps the old start time.
            if (info != null) {
                long progress = info.completeSize - mLastCompleteSize;
                long now = System.currentTimeMillis();
                long t = now - mStartTime;
                if (progress > 0 && t > 0) {
                    // The float result is rounded to a whole number before reporting.
                    UmengAnalytics.DownloadSpeed.reportSpeed("Download-Speed", Math.round((progress * 1000.0f) / (t * 1024L)));
                    mStartTime = now;
                    mLastCompleteSize = info.completeSize;
                }
            }
        }
    }
    /**
     * Static, so the mobile-network tip in handleDownloadProgress appears at most once while the
     * process lives.
     */
    private static boolean mobileTipShown;

    /**
     * While true, the error, finish, free-failure and slow handlers post the SDK's rawStr as code
     * 9.
     */
    public static boolean isDebug = false;

    // 将受检异常原样抛出, 不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Nothing is returned; the RuntimeException return type lets callers write throw
        // rethrowUnchecked(t) so the branch visibly ends.
        throw (T) thrown;
    }

    /*
     * AspectJ around closures of the advised methods above: state holds this manager, the
     * method's arguments and the join point; run hands them to the method's body.
     */
    private static final class InitClosure extends AroundClosure {
        InitClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args parameter is not read; everything comes from the state array captured when
            // the closure was built.
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            doInit(m, (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class InitSdkClosure extends AroundClosure {
        InitSdkClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            // The int result is boxed because run returns Object; initSDK unboxes it again.
            return Conversions.intObject(doInitSdk(m, (String) state[1], (JoinPoint) state[2]));
        }
    }

    private static final class GetNotificationClosure extends AroundClosure {
        GetNotificationClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            return getEmptyNotification(m, Conversions.intValue(state[1]), (JoinPoint) state[2]);
        }
    }

    private static final class ExistNotificationClosure extends AroundClosure {
        ExistNotificationClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            // The boolean is boxed because run returns Object; existNotification unboxes it.
            return Conversions.booleanObject(hasNotification(m, Conversions.intValue(state[1]), (JoinPoint) state[2]));
        }
    }

    private static final class InitDownloadListClosure extends AroundClosure {
        InitDownloadListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            loadDownloadList(m, (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class SortDownloadListClosure extends AroundClosure {
        SortDownloadListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            sortDownloadModels(m, (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class InitNetworkChangedListenerClosure extends AroundClosure {
        InitNetworkChangedListenerClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            registerNetworkListener(m, (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class HandleNetworkChangedClosure extends AroundClosure {
        HandleNetworkChangedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            onNetworkChanged(m, Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class InitReceiverClosure extends AroundClosure {
        InitReceiverClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            registerReceiverInternal(m, (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class InitVipDownloadClosure extends AroundClosure {
        InitVipDownloadClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            initVipDownloadInternal(m, (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class ReleaseClosure extends AroundClosure {
        ReleaseClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            // The SDK's deinitialize code travels back boxed and is unboxed in release.
            return Conversions.intObject(releaseInternal(m, (JoinPoint) state[1]));
        }
    }

    private static final class SetConfigClosure extends AroundClosure {
        SetConfigClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            setServerConfigInternal(m, (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class SetCurrentMaxDownloadNumClosure extends AroundClosure {
        SetCurrentMaxDownloadNumClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            setMaxTaskNumInternal(m, Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class SetExpressDownloadClosure extends AroundClosure {
        SetExpressDownloadClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            setExpressDownloadInternal(m, Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    private static final class ChangeMediaTypeClosure extends AroundClosure {
        ChangeMediaTypeClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            // Reads state in the order changeMediaType built it: manager, boxed type, boxed resume
            // flag, join point.
            changeMediaTypeInternal(m, Conversions.intValue(state[1]), Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    private static final class PushEventClosure extends AroundClosure {
        PushEventClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            pushEventInternal(m, Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class AddDownloadClosure extends AroundClosure {
        AddDownloadClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Reads state in the order addDownload built it: manager, info, boxed operateModel,
            // join point. Changing one side means changing the other.
            Object[] state = this.state;
            DownloaderManager m = (DownloaderManager) state[0];
            return Conversions.intObject(addDownloadInternal(m, (DownloadInfo) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
        }
    }
}
