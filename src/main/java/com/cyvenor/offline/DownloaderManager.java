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
import org.aspectj.runtime.internal.Conversions;

/**
 * Static settings are read from preferences once, when the class loads, so later preference writes
 * do not reach these fields unless code assigns them directly.
 */
public class DownloaderManager {
    public static final String TAG = "DownloaderManager";
    public static final String PREF_KEY_SERVER_PARALLEL_SWITCH = "pref_key_server_parallel_switch";
    public static final String PREF_KEY_SERVER_MAX_TASK_NUM = "pref_key_server_max_task_num";
    public static final String PREF_KEY_SERVER_EXPRESS_DOWNLOAD_SWITCH = "pref_key_server_express_download_switch";
    public static final String PREF_KEY_SERVER_EXPRESS_TRIAL_SECOND = "pref_key_server_express_trial_second";
    private static final int DELAY_SHORT = 2000;
    private static final int DELAY_LONG = 3000;
    public static final int DEFAULT_MAX_TASK_NUM = 3;
    public static boolean sStartRequested;
    public static boolean sResumeRequested;
    /**
     * Volatile, so a write to this reference is visible to every thread that reads it.
     */
    private static volatile DownloaderManager sInstance;
    private static final int MSG_1 = 1;
    private static final int MSG_2 = 2;
    private static final int MSG_3 = 3;
    private static final int MSG_4 = 4;
    private static final int MSG_9 = 9;
    private static final int MSG_81 = 81;
    private static final int MSG_82 = 82;
    private static final int MSG_83 = 83;
    private static final int MSG_84 = 84;
    private static final int MSG_85 = 85;
    private static final int MSG_86 = 86;
    private static final int MSG_87 = 87;
    private static final int MSG_88 = 88;
    private static final int MSG_89 = 89;
    private static final int MSG_96 = 96;
    private static final int MSG_97 = 97;
    public static final String PREF_KEY_VIP_MAX_TASK_NUM = "pref_key_vip_max_task_num";
    public static final String PREF_KEY_TRY_EXPRESS_DATE = "pref_key_try_express_date";
    public static int sParallelSwitch;
    public static int sMaxTaskNum;
    public static int sExpressDownloadSwitch;
    public static int sExpressTrialSecond;
    public static int sCurrentTrialSecond;
    private static int sLastState;
    private static int mMediaType;
    private static boolean sInitialized;
    private InnerHandler mHandler;
    private BroadcastReceiver mReceiver;
    private OnNetworkChangedListener mNetworkChangedListener;
    private Context mContext;
    /**
     * Captured once per instance from the network state at construction, and stored inverted.
     */
    private boolean mWifiInactive = !NetworkUtil.isWifiActive();
    private Map<Integer, NotificationController> mNotificationControllers = new HashMap<>();
    /**
     * Final, so the list reference never changes and every reader sees the same list.
     */
    private final List<DownloadModel> mDownloadModels = new ArrayList<>();
    private List<DownloadObserver> mObservers = new ArrayList<>();
    private List<DownloadCallback> mCallbacks = new ArrayList<>();
    private int mMode = 1;
    /**
     * Built during field initialization, before the constructor body runs, and holds a reference
     * to this manager.
     */
    private SessionManager.OnSessionChangedListener mSessionChangedListener = new DownloaderSessionListener(this);

    static {
        // These literal keys match the PREF_KEY constants above, so renaming a constant leaves
        // these reads on the old key. With nothing stored, the defaults are 1, 3 (the same value
        // as DEFAULT_MAX_TASK_NUM), 1 and 60.
        sParallelSwitch = PreferencesUtil.getInt("pref_key_server_parallel_switch", 1);
        sMaxTaskNum = PreferencesUtil.getInt("pref_key_server_max_task_num", 3);
        sExpressDownloadSwitch = PreferencesUtil.getInt("pref_key_server_express_download_switch", 1);
        sExpressTrialSecond = PreferencesUtil.getInt("pref_key_server_express_trial_second", 60);
        // Must stay after the line above: it copies the loaded trial length, for example 60 when
        // no preference is stored.
        sCurrentTrialSecond = sExpressTrialSecond;
        sLastState = -1;
        mMediaType = 1;
        sInitialized = false;
    }

    // Each of these runs its call through the MainAppAspect advice.
    static final DownloadModel getDownloadModel(DownloaderManager downloaderManager, int index, JoinPoint joinPoint) {
        // The join point is cast to ProceedingJoinPoint, so passing any other kind throws
        // ClassCastException. The result comes back as Object and is cast or unboxed here.
        return (DownloadModel) guardedModelByIndex(downloaderManager, index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final List getDownloadModels(DownloaderManager downloaderManager, JoinPoint joinPoint) {
        return (List) guardedModelList(downloaderManager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final List getTaskList(DownloaderManager downloaderManager, JoinPoint joinPoint) {
        return (List) guardedListPending(downloaderManager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean hasTask(DownloaderManager downloaderManager, int index, JoinPoint joinPoint) {
        return Conversions.booleanValue(guardedCountWithIndex(downloaderManager, index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * This is the only wrapper that declares Throwable, so its callers must catch or declare it.
     */
    static final int getTaskCount(DownloaderManager downloaderManager, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(guardedAction(downloaderManager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void removeTask(DownloaderManager downloaderManager, int index, JoinPoint joinPoint) {
        guardedActionWithIndex(downloaderManager, index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final List getFinishedTasks(DownloaderManager downloaderManager, JoinPoint joinPoint) {
        return (List) guardedListRecent(downloaderManager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean isDownloadPaused(DownloaderManager downloaderManager, JoinPoint joinPoint) {
        return Conversions.booleanValue(guardedValue(downloaderManager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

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
     * A mutable int holder whose count starts at 0.
     */
    public static final class Counter {
        public int count;
    }
}
