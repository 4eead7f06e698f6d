/*
 * Keeps one process-wide list of Downloader tasks and decides which of them run, capping how many
 * type-10 entries may sit in status 1 at once. Most public calls check the static initialization
 * flag set by downloaderInitialize, then walk the shared list under its monitor to start, pause,
 * block, resume or delete a task by ID. Type-10 tasks report through a ListenerForwarder. It looks
 * up the caller's callback by task ID and, after a finish, a resume or certain errors, starts the
 * next waiting task. Server config, pushed events and network changes decide whether the HLS
 * manager is initialized and are forwarded to it. A 5-second timer re-pushes foreground and screen
 * state and retries entries in status 11.
 */
package com.cyvenor.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.util.CpuAbiUtil;
import com.cyvenor.downloader.util.DownloadInitInfo;
import com.cyvenor.downloader.util.DownloadLog;
import com.cyvenor.downloader.dir.DownloadDirManager2;
import com.cyvenor.downloader.download.DownloadCallback;
import com.cyvenor.downloader.download.Downloader;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.cyvenor.downloader.p2p.MGP2pLoader;
import com.cyvenor.downloader.p2p.mg.DownloadHlsManager;
import com.cyvenor.downloader.p2p.yunfan.YFP2pLoader;
import com.cyvenor.irouting.NetworkAwareResolver;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// Download manager: concurrent download queue control and HLS integration
public class DownloadManager implements OnNetworkChangedListener {
    /**
     * Tag for the LogUtil.i calls in downloaderBlockTask and setmUserDownloadFlow; all other
     * logging in this class goes through DownloadLog.
     */
    private static final String TAG = "DownloadSDK_1.0.93_2";

    // Singleton
    private static volatile DownloadManager instance;
    /**
     * Counter behind every task ID, shared by both task types; it is only ever incremented and is
     * not reset by deinitialization.
     */
    private static int mTaskIDIndex = 0; // Global task ID index
    /**
     * Queue of every task of both types, front first: tasks that start are moved to index 0 and
     * waiting ones are appended, and the scans below all go from the front. Iterating a
     * CopyOnWriteArrayList walks a snapshot, so removing or inserting inside a for-each over it
     * does not disturb the loop. The synchronized blocks serialize the compound check-then-act
     * steps.
     */
    private static CopyOnWriteArrayList<Downloader> downloaders = new CopyOnWriteArrayList<>();

    /**
     * Whether events and media-type-1 work go to the HLS manager. Only a server config with
     * hlsconfig 0 turns it off. Playing, reading the URL of, or deleting the cache of a
     * media-type-1 entry turns it back on and initializes HLS if needed.
     */
    private static boolean mUseHls = true;
    /**
     * The cdnModule object of the last parsed server config, serialized again; it is what the HLS
     * manager receives on initialization or reconfiguration. It stays empty until a config
     * containing data.cdnModule has been parsed.
     */
    private static String strServerConfig = "";
    /**
     * Static, so it is shared by every caller; set to true only at the end of downloaderInitialize
     * and back to false by downloaderDeinitialize.
     */
    private static boolean bInitialize = false;
    /**
     * Read from the server config and only logged in this class.
     */
    private static int mVideoDownloadType = 1;
    private boolean mUseUpdatePlayUrl = false;
    /**
     * Set by downloaderInitialize; its maxDownloadTaskNum is the cap read by canStartDownload and
     * changed by setMaxDownloadTaskNum. Both read it without a null check and deinitialization
     * sets it to null, so they rely on initialization having run.
     */
    public static DownloadInitInfo initInfo;
    /**
     * Stored during initialization and handed to each new Downloader, the HLS manager and the DNS
     * resolver; it is null until downloaderInitialize succeeds.
     */
    private Context mContext;
    /**
     * Starts at 2, the value downloaderPushEvent logs as "no network". It is replaced by the
     * current type during initialization and by each event 0, 1 or 2.
     */
    public static int networkStatus = 2;// When network changes, pushEvent synchronizes network status to downloader
    /**
     * Caller callbacks keyed by task ID, for entries whose Downloader reports through
     * ListenerForwarder. Type-11 tasks get the caller's callback directly and are never entered
     * here.
     */
    private HashMap<Integer, DownloadCallback> downloadListeners = new HashMap<>();
    /**
     * Set to true by event 22 and to false by event 23 through setmUserDownloadFlow.
     */
    public static boolean userDownloadFlow = false;
    /**
     * Holds 7 or 8, the same codes as the events that change it. Starting at 8 makes the first
     * event 7 count as a change.
     */
    public static int appBackgroundState = 8;            // App foreground/background state
    /**
     * Holds 13 or 14 like the events that set it; starting at 13 lets the first event 14 through.
     */
    public static int screenScreenState = 13;               // Screen on/off state


    /**
     * HTTP DNS mode from the server config. Values above 1 reach the resolver as 2, so 5 becomes 2
     * while 0 and 1 pass unchanged.
     */
    public static int mUseMGHttpDns = 0;
    /**
     * True only when the config value is exactly 1; in this class it is only logged.
     */
    private boolean mUseJobSchedule = false;
    /**
     * The 5-second state timer; non-null only between a successful initialization and
     * deinitialization.
     */
    private Timer mTimer;


    // Get singleton instance [DCL double-check locking mode]
    public static DownloadManager getInstance() {
        // Double-checked locking: the unsynchronized check avoids locking once the instance
        // exists, and the second check inside the lock stops two threads from both constructing
        // one. The volatile field makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
        // Registration happens on construction, so onNetworkChanged can fire before
        // downloaderInitialize; its downloaderPushEvent call then stops at the bInitialize check.
        NetworkManager.getInstance().addOnNetworkChangeListener(this);
    }

    // Generate next task ID
    private static int getNextTaskIdByTaskType(int nTaskType) {
        // The ID is the type times 10000 plus the shared counter. For example, if the counter
        // stands at 2 and a type-11 task is created, the counter becomes 3 and the ID is 110003.
        ++mTaskIDIndex;
        return nTaskType * 10000 + mTaskIDIndex; // Increment global task ID index
    }

    public static void setUpdatePath(String path) {
        // Static and delegated straight to the HLS manager, so it does not depend on
        // initialization.
        DownloadHlsManager.setUpdatePath(path);
    }

    /**
     * Hands out the queue object itself, so callers see and can change the live list.
     */
    public static CopyOnWriteArrayList<Downloader> returnDownload() {
        return DownloadManager.downloaders;
    }

    /**
     * Parses the JSON config and keeps only data.cdnModule. From that object it reads the HLS
     * switch, the download type, the HTTP DNS mode and the job-schedule flag, then initializes or
     * reconfigures HLS. downloaderInitialize calls it, and it can be called again later to replace
     * the config. An empty string, or a failure before cdnModule is reached, leaves all earlier
     * settings untouched.
     */
    @WithTryCatchRuntime
    public void downloaderSetServerConfig(String serverConfig) {
        try {
            if (TextUtils.isEmpty(serverConfig)) {
                DownloadLog.log("server config is null");
                return;
            }
            JSONObject jsonObject = new JSONObject(serverConfig);
            if (jsonObject == null) {
                DownloadLog.log("sc is null");
                return;
            }
            // org.json's getJSONObject throws when a key is missing rather than returning null, so
            // a config without "data" or "cdnModule" ends in the outer catch.
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null) {
                DownloadLog.log("data is null");
                return;
            }
            JSONObject cdnModule = data.getJSONObject("cdnModule");
            if (cdnModule == null) {
                DownloadLog.log("cdnModule is null");
                return;
            }
            strServerConfig = cdnModule.toString();
            DownloadLog.log("serverconfig: " + strServerConfig);
            // Defaults to 1 so that a missing key keeps HLS on. Both reads share one try, so if
            // "hlsconfig" is absent, videoDownloadType is not read either and keeps its previous
            // value.
            int hlsConfig = 1;
            try {
                hlsConfig = cdnModule.getInt("hlsconfig");
                mVideoDownloadType = cdnModule.getInt("videoDownloadType");
            } catch (Throwable ignored) {
            }
            // Resolver initialization sits in the same try as the key lookup, so a config without
            // useMGHttpDns skips it here. downloaderInitialize still calls the resolver later with
            // the mode already stored.
            try {
                mUseMGHttpDns = cdnModule.getInt("useMGHttpDns");
                long nBegTime = System.currentTimeMillis();
                NetworkAwareResolver.getInstance().init(mContext, mUseMGHttpDns > 1 ? 2 : mUseMGHttpDns);
                DownloadLog.log("httpdns interval time: " + (System.currentTimeMillis() - nBegTime));
            } catch (Throwable ignored) {
            }
            try {
                mUseJobSchedule = 1 == cdnModule.getInt("useJobSchedule");
            } catch (Throwable ignored) {
            }

            DownloadLog.log("hlsConfig: " + hlsConfig + ", mVideoDownloadType: " + mVideoDownloadType + ", mUseMGHttpDns: " + mUseMGHttpDns + ", mUseJobSchedule: " + mUseJobSchedule);

            // Only an explicit 0 turns HLS off, and an already initialized HLS manager is not
            // deinitialized. Any other value either initializes HLS with the new cdnModule or, if
            // it is already initialized, passes that cdnModule to it.
            if (hlsConfig == 0) {
                mUseHls = false;
            } else {
                if (!DownloadHlsManager.getInstance().isInitHls()) {
                    int re = DownloadHlsManager.getInstance().downloaderInitialize(mContext, strServerConfig);
                    DownloadLog.log("hls is init in serverConfig, ret: " + re);
                } else {
                    DownloadHlsManager.getInstance().setServerConfig(strServerConfig);
                    DownloadLog.log("hls already init, set server config");
                }
                mUseHls = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when it succeeds or was already initialized, and -2 when the context, the info,
     * the appKey or the appSecret is missing. When HLS is initialized here, it returns that
     * initialization's result instead. The context and info are stored before the server config is
     * applied, because that step passes mContext to HLS and the resolver.
     */
    @WithTryCatchRuntime
    public int downloaderInitialize(Context context, DownloadInitInfo initInfo) {
        int ret = 0;
        DownloadLog.log("download sdk start init");
        // A repeat call ignores the new initInfo entirely; applying different settings needs
        // downloaderDeinitialize first.
        if (bInitialize) {
            DownloadLog.log("download sdk already init, return");
            return ret;
        }
        if (context == null || initInfo == null || TextUtils.isEmpty(initInfo.appKey) || TextUtils.isEmpty(initInfo.appSecret)) {
            DownloadLog.log("downloader init failed, context is: " + context + ", initInfo: " + initInfo);
            return -2;
        }
        // Both native-library checks run before any state is stored, and their results are not
        // read here.
        MGP2pLoader.testLoadSo(context);
        YFP2pLoader.testLoadSo(context);
        mContext = context;
        DownloadManager.initInfo = initInfo;
        // Initialize cache directory
        DownloadDirManager2.getInstance().initialize(mContext);
        DownloadLog.log("download dir manager init success");
        downloaderSetServerConfig(initInfo.cdnServerConfig);
        DownloadLog.log("download server config set finish");

        // Called before the resolver init below and before any task exists, so later Downloaders
        // start from this value until an event 0, 1 or 2 arrives.
        networkStatus = NetworkManager.getCurrentNetworkType();
        DownloadLog.log("download get network finish, status: " + networkStatus);

        DownloadLog.setNetworkStatus(networkStatus);
        DownloadLog.log("download set network status finish");

        long nBegTime = System.currentTimeMillis();
        // The mode comes from the config just applied, or stays at its default 0 when the config
        // had no useMGHttpDns; the clamp matches the one in downloaderSetServerConfig.
        boolean r = NetworkAwareResolver.getInstance().init(mContext, mUseMGHttpDns > 1 ? 2 : mUseMGHttpDns);
        DownloadLog.log("interval time: " + (System.currentTimeMillis() - nBegTime));
        DownloadLog.log("mContext: " + mContext + ", r: " + r);

        // Clamps the cap into 1..5, so 0 becomes 1, 8 becomes 5, and 3 stays 3.
        DownloadManager.initInfo.maxDownloadTaskNum = DownloadManager.initInfo.maxDownloadTaskNum > 5 ? 5 : DownloadManager.initInfo.maxDownloadTaskNum < 1 ? 1 : DownloadManager.initInfo.maxDownloadTaskNum;

        // downloaderSetServerConfig may already have initialized HLS. In that case this step is
        // skipped and ret stays 0.
        if (mUseHls) {
            if (!DownloadHlsManager.getInstance().isInitHls()) {
                ret = DownloadHlsManager.getInstance().downloaderInitialize(mContext, strServerConfig);
            }
        }
        bInitialize = true; // Initialization complete

        // Started only here, after bInitialize is true, so the first immediate tick's pushed
        // events are not rejected.
        startTimer();

        DownloadLog.log("downloader initialize success, ret: " + ret);

        return ret;
    }

    /**
     * Shuts down HLS and the timer and clears initInfo. The task list, the listener map and the ID
     * counter are left as they are, so queued entries are still there after a later
     * re-initialization.
     */
    @WithTryCatchRuntime
    public int downloaderDeinitialize() {
        if (!bInitialize) {
            DownloadLog.log("download sdk not init, return");
            return 0;
        }
        DownloadLog.log("downloader deInit success");

        if (mUseHls) {
            DownloadHlsManager.getInstance().downloaderDeinitialize();
        }

        if (initInfo != null) {
            initInfo = null;
        }
        // Cancelling the timer here keeps the next initialization from leaving two timers running.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        bInitialize = false;
        return 0;
    }

    /**
     * Raising the cap starts waiting tasks to fill the new room, with the raised value held to at
     * most 5. Lowering it blocks running tasks from the front of the queue until the running count
     * fits. Values below 1 and a value equal to the current cap are ignored.
     */
    @WithTryCatchRuntime
    public void setMaxDownloadTaskNum(int num) {
        DownloadLog.log("[setMaxDownloadTaskNum] num: " + num);
        if (num < 1) {
            DownloadLog.log("[setMaxDownloadTaskNum] params error, num: " + num);
            return;
        }
        if (num == initInfo.maxDownloadTaskNum) {
            DownloadLog.log("[setMaxDownloadTaskNum] num equal maxDownloadTaskNum, num: " + num);
            return;
        }
        if (num > initInfo.maxDownloadTaskNum) {
            initInfo.maxDownloadTaskNum = num > 5 ? 5 : num;
            // Room is the new cap minus the tasks reporting isDownloading. For example, if the cap
            // goes from 2 to 4 with 1 task running, remain_num is 3 and startNextTask is tried
            // three times.
            int remain_num = initInfo.maxDownloadTaskNum - getRunningDownloaderCount();
            int taskNum = 0;
            while (remain_num > 0) {
                boolean isSuccess = startNextTask();
                if (isSuccess) {
                    ++taskNum;
                    DownloadLog.log("[setMaxDownloadTaskNum] start success num: " + taskNum);
                }
                --remain_num;
            }
            // Second pass: taskNum counts successes from the first pass but is incremented on
            // every try here. In the example, 2 successes against a cap of 4 give exactly 2 more
            // tries.
            if (taskNum < initInfo.maxDownloadTaskNum) {
                while (taskNum < initInfo.maxDownloadTaskNum) {
                    boolean isSuccess = startNextTask();
                    if (isSuccess) {
                        DownloadLog.log("[setMaxDownloadTaskNum] retry start success num: " + taskNum);
                    }
                    ++taskNum;
                }
            }
            return;
        }
        initInfo.maxDownloadTaskNum = num;
        // Lowering from 4 to 2 with 4 tasks downloading gives remain_num 2, so the first two
        // downloading tasks found from the front are blocked.
        int remain_num = getRunningDownloaderCount() - num;
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (remain_num <= 0) {
                    break;
                }
                if (tempDownload.isDownloading()) {
                    tempDownload.block();
                    --remain_num;
                    DownloadLog.log("[setMaxDownloadTaskNum] block success, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                }
            }
        }
    }

    /**
     * Returns the task ID, or -1 when the class is not initialized, an argument is null, a type-11
     * start fails or is refused, or taskType is neither 10 nor 11. Type 10 queues or starts a task
     * through ListenerForwarder and the cap. Type 11 starts at once with the caller's callback and
     * ignores the cap.
     */
    @WithTryCatchRuntime
    public int downloaderStartTask(DownloadInfo downloadInfo, int taskType, String extStr, DownloadCallback taskListener) {
        int taskID = -1;
        if (!bInitialize) {
            DownloadLog.log("[downloaderStartTask]download sdk not init, return");
            return taskID;
        }
        if (downloadInfo == null || taskListener == null) {
            DownloadLog.log("[downloaderStartTask]param is error, downloadDBInfo: " + downloadInfo + ", listener: " + taskListener);
            return taskID;
        }
        // A null file ID becomes an empty string before the info is attached to any new or reused
        // entry.
        if (downloadInfo.getFileID() == null) {
            downloadInfo.setFileID("");
        }
        DownloadLog.log("[downloaderStartTask]start task, videoID: " + downloadInfo.getVideoId() + ", definition: " + downloadInfo.getDefinition() + ", mediaType: " + downloadInfo.getMediaType() + ", taskType: " + taskType + ", exInfo: " + extStr);
        switch (taskType) {
            // Matching uses Objects.equals on video ID and definition, which is null-safe. An
            // existing match in status 1 or 4 is returned as it stands and the new listener is not
            // registered.
            case 10:
                synchronized (downloaders) {
                    for (Downloader downloader : downloaders) {
                        if (null != downloader) {
                            if (Objects.equals(downloader.getDownloadDBInfo().getVideoId(), downloadInfo.getVideoId()) && Objects.equals(downloader.getDownloadDBInfo().getDefinition(), downloadInfo.getDefinition())) {
                                if (1 == downloader.getDownloadDBInfo().getStatus() || 4 == downloader.getDownloadDBInfo().getStatus()) {
                                    DownloadLog.log("[downloaderStartTask]downloading or complete, videoID: " + downloadInfo.getVideoId() + ", taskID: " + taskID + ", status: " + downloader.getDownloadDBInfo().getStatus());
                                    return downloader.getTaskID();
                                }
                                // The matched entry keeps its ID but gets the new info, a fresh
                                // forwarder, type 10 and status 2. If that ID is already mapped,
                                // addDownloadListener keeps the earlier callback and drops
                                // taskListener.
                                taskID = downloader.getTaskID();// If video already exists in download task and not currently downloading, use old taskID and restart download task
                                downloader.setExInfo(extStr);
                                downloader.setDownloadDBInfo(downloadInfo);
                                downloader.setCallback(new ListenerForwarder());
                                downloader.setTaskType(taskType);
                                // Status 2 is set before the start attempt so startTaskByForce
                                // does not take its status-1 shortcut. If there is no room now,
                                // the entry stays eligible for startNextTask.
                                downloader.getDownloadDBInfo().setStatus(2);
                                addDownloadListener(taskID, taskListener);
                                // startTaskByForce is reached only when canStartDownload already
                                // reports room, so this path never blocks another running task.
                                if (canStartDownload() && !startTaskByForce(downloader)) {
                                    DownloadLog.log("[downloaderStartTask]start download old Task failed, taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
                                }
                                if (CpuAbiUtil.getTrialTime() >= 0) {
                                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                                }
                                // Immediate notification on the caller's own listener, with -1 as
                                // the task ID, before any real progress arrives.
                                taskListener.onDownloadProgress(-1, downloader.getDownloadDBInfo(), "");
                                DownloadLog.log("[downloaderStartTask]start download task use old task success, videoID: " + downloadInfo.getVideoId() + ", taskID: " + taskID);
                                return taskID;
                            }
                        }
                    }
                }
                // A new entry goes to the front if there is room. It goes there even when
                // startTask returns a negative value. Otherwise it is appended in status 2 for
                // startNextTask, a resume or the timer to start later.
                taskID = getNextTaskIdByTaskType(taskType);
                Downloader downloader = new Downloader(mContext, downloadInfo, taskID, taskType, extStr);
                downloader.setCallback(new ListenerForwarder());
                downloader.getDownloadDBInfo().setStatus(2);
                addDownloadListener(taskID, taskListener);
                if (canStartDownload()) {
                    if (downloader.startTask() < 0) {
                        DownloadLog.log("[downloaderStartTask]start download Task failed, taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
                    }
                    synchronized (downloaders) {
                        downloaders.add(0, downloader); // Add downloader to the head of the download queue
                    }
                } else {
                    synchronized (downloaders) {
                        downloaders.add(downloader); // Add downloader to download queue
                    }
                }
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }

                taskListener.onDownloadProgress(-1, downloader.getDownloadDBInfo(), "");
                DownloadLog.log("[downloaderStartTask]start download task success, videoID: " + downloadInfo.getVideoId() + ", taskID: " + taskID);
                break;
            // On every entry scanned, not only the match, HLS is switched on and initialized when
            // it is off and that entry has media type 1.
            case 11:
                synchronized (downloaders) {
                    for (Downloader downloader2 : downloaders) {
                        if (null != downloader2) {

                            if (!mUseHls && 1 == downloader2.getDownloadDBInfo().getMediaType()) {
                                if (!DownloadHlsManager.getInstance().isInitHls()) {
                                    DownloadLog.log("[downloaderStartTask]hls not init, but need init to play, ret: " + DownloadHlsManager.getInstance().downloaderInitialize(mContext, strServerConfig));

                                }
                                mUseHls = true;
                            }

                            if (Objects.equals(downloader2.getDownloadDBInfo().getVideoId(), downloadInfo.getVideoId()) && Objects.equals(downloader2.getDownloadDBInfo().getDefinition(), downloadInfo.getDefinition())) {
                                // A matching type-10 entry in any status other than 4 refuses
                                // playback and returns -1. Otherwise the entry is turned into a
                                // type-11 task with a new ID and the caller's own callback. For
                                // example, a status-4 type-10 entry is reused under a fresh ID
                                // starting 11.
                                if (downloader2.getTaskType() == 10 && downloader2.getDownloadDBInfo().getStatus() != 4) {
                                    DownloadLog.log("[downloaderStartTask]video is downloading, return, videoID: " + downloadInfo.getVideoId() + ", definition: " + downloadInfo.getDefinition() + ", status: " + downloader2.getDownloadDBInfo().getStatus());
                                    return taskID;
                                }
                                // The entry answers only to the new ID from here on. Any callback
                                // stored under its old ID stays in downloadListeners.
                                taskID = getNextTaskIdByTaskType(taskType);
                                downloader2.setTaskType(taskType);
                                downloader2.setTaskID(taskID);
                                downloader2.setExInfo(extStr);
                                downloader2.setDownloadDBInfo(downloadInfo);
                                downloader2.setCallback(taskListener);
                                // On a failed start the entry already carries the new type, ID and
                                // callback and stays in the queue.
                                if (downloader2.startTask() < 0) {
                                    DownloadLog.log("[downloaderStartTask]start play Task failed, taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
                                    return -1;
                                }
                                DownloadLog.log("[downloaderStartTask]start play old task success, videoID: " + downloadInfo.getVideoId() + ", taskID: " + taskID);
                                return taskID;
                            }
                        }
                    }
                }
                // If video doesn't exist in download tasks, play online or offline with new task
                taskID = getNextTaskIdByTaskType(taskType);
                // A fresh play task is added to the queue only after startTask succeeds, and it is
                // not put into downloadListeners.
                Downloader downloader3 = new Downloader(mContext, downloadInfo, taskID, taskType, extStr);
                downloader3.setCallback(taskListener);
                if (downloader3.startTask() < 0) {
                    DownloadLog.log("[downloaderStartTask]start play Task failed, taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
                    return -1;
                }
                synchronized (downloaders) {
                    if (!downloaders.contains(downloader3)) {
                        downloaders.add(downloader3); // Add downloader to download queue
                    }
                }
                DownloadLog.log("[downloaderStartTask]start play task success, videoID: " + downloadInfo.getVideoId() + ", taskID: " + taskID);
                break;

        }

        // Also reached for any taskType other than 10 or 11, where taskID is still -1.
        return taskID;
    }


    /**
     * Starts at most one waiting task. It takes the first type-10 entry from the front that is not
     * downloading and is in status 2, 11 or 6. It returns false when there is no room or no such
     * entry. If that first candidate's start returns a negative value or 1, it returns false
     * without trying later candidates.
     */
    @WithTryCatchRuntime
    private boolean startNextTask() {
        DownloadLog.log("[startNextTask] start");
        if (canStartDownload()) {
            synchronized (downloaders) {
                for (Downloader tempDownload : downloaders) {
                    if (null != tempDownload && 10 == tempDownload.getTaskType() && !tempDownload.isDownloading()) {
                        DownloadInfo downloadInfo = tempDownload.getDownloadDBInfo();
                        // A null status counts as 0, so entries without a status are never picked.
                        int nStatus = (null==downloadInfo.getStatus()?0:downloadInfo.getStatus());
                        if (nStatus == 2 || nStatus == 11 || nStatus == 6) {
                            int nRet = tempDownload.startTask();
                            if (nRet < 0) {
                                DownloadLog.log("[startNextTask]start next download Task failed, taskID: " + tempDownload.getTaskID() + ", videoID: " + downloadInfo.getVideoId());
                                return false;
                            }
                            if (1 == nRet) {
                                DownloadLog.log("[startNextTask]start next download Task failed, lock or downloading, taskID: " + tempDownload.getTaskID() + ", videoID: " + downloadInfo.getVideoId());
                                return false;
                            }
                            // The started task is moved to the front, where getRunningDownloader
                            // and the lowering branch of setMaxDownloadTaskNum look first.
                            if (downloaders.contains(tempDownload)) {
                                downloaders.remove(tempDownload);
                            }
                            downloaders.add(0, tempDownload);
                            DownloadLog.log("[startNextTask] start next download Task success, taskID: " + tempDownload.getTaskID() + ", videoID: " + downloadInfo.getVideoId());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts a type-10 entry even when the cap is reached by first blocking one running task. It
     * returns true for an entry already in status 1 with a non-negative ID, and false for null,
     * non-type-10 entries or a negative start result. Every caller in this class already holds the
     * downloaders monitor, and the nested synchronized blocks in the helpers re-enter it.
     */
    @WithTryCatchRuntime
    private boolean startTaskByForce(Downloader downloader) {
        boolean result = true;
        if (null != downloader && 10 == downloader.getTaskType()) {
            DownloadLog.log("[startTaskByForce] start task success, videoID: " + downloader.getDownloadDBInfo().getVideoId() + ", taskID: " + downloader.getTaskID());
            DownloadInfo downloadInfo = downloader.getDownloadDBInfo(); // Get downloadDBInfo for current taskID
            if (downloadInfo.status == 1 && downloader.getTaskID() >= 0) {
                DownloadLog.log("[startTaskByForce]activateDownload :status is downloading");
                return result;
            }
            if (!canStartDownload()) {
                // The first entry from the front that reports isDownloading is blocked and put
                // back to status 2. If none reports it, blockTask receives null and the start goes
                // ahead anyway.
                blockTask(getRunningDownloader()); // Block a running task to make room
            }
            int nRet = downloader.startTask();
            if (nRet < 0) {
                DownloadLog.log("[startTaskByForce]start old download Task failed, taskID: " + downloader.getTaskID() + ", videoID: " + downloadInfo.getVideoId());
                result = false;
            } else {
                if (downloaders.contains(downloader)) {
                    downloaders.remove(downloader);
                }
                // Only a successful start moves the entry to the front; a failed one keeps its
                // place.
                downloaders.add(0, downloader);
            }

        } else {
            result = false;
        }

        return result;
    }

    /**
     * Counts type-10 entries in status 1, treating a null status as 0, and compares the count with
     * the cap. For example, with a cap of 2 and two entries in status 1 it returns false; with one
     * it returns true.
     */
    @WithTryCatchRuntime
    private boolean canStartDownload() {
        int count = 0;
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && 10 == tempDownload.getTaskType()) {
                    Integer nStatus = tempDownload.getDownloadDBInfo().getStatus();
                    if (1 == (nStatus==null?0:nStatus)) {
                        ++count;
                    }
                }
            }
        }
        if (count < initInfo.maxDownloadTaskNum) {
            DownloadLog.log("[canStartDownload] downloadingNum: " + count + ", maxDownloadTaskNum: " + initInfo.maxDownloadTaskNum);
        }
        return count < initInfo.maxDownloadTaskNum;
    }

    /**
     * Blocks a type-10 entry by ID through downloaderBlockTask, which skips entries already in
     * status 3. Whatever happened there, it then forces status 2, so startNextTask treats the
     * entry as waiting again.
     */
    @WithTryCatchRuntime
    private void blockTask(Downloader tempDownload) {
        if (tempDownload != null && 10 == tempDownload.getTaskType()) {
            DownloadInfo tempdownloadInfo = tempDownload.getDownloadDBInfo();
            if (tempdownloadInfo == null) {
                return;
            }
            // A negative ID skips the block call, but status 2 is still set below.
            if (tempDownload.getTaskID() >= 0) {
                downloaderBlockTask(tempDownload.getTaskID());
            }
            tempDownload.getDownloadDBInfo().setStatus(2);
            DownloadLog.log("[blockTask]videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
        }
    }

    /**
     * Returns the first type-10 entry from the front whose Downloader reports isDownloading, or
     * null.
     */
    @WithTryCatchRuntime
    private Downloader getRunningDownloader() {
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && 10 == tempDownload.getTaskType() && tempDownload.isDownloading()) {
                    DownloadLog.log("[getRunningDownloader]name= " + tempDownload.getDownloadDBInfo().name + ", taskID= " + tempDownload.getTaskID());
                    return tempDownload;
                }
            }
        }
        return null;
    }

    /**
     * Counts by isDownloading rather than by status 1, unlike canStartDownload;
     * setMaxDownloadTaskNum uses this count.
     */
    @WithTryCatchRuntime
    private int getRunningDownloaderCount() {
        int count = 0;
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && 10 == tempDownload.getTaskType()) {
                    if (tempDownload.isDownloading()) {
                        ++count;
                    }
                }
            }
        }
        DownloadLog.log("[getRunningDownloaderCount]count: " + count);
        return count;
    }

    /**
     * Linear lookup of the first entry with this ID, of either type; null when there is none.
     */
    @WithTryCatchRuntime
    private Downloader getDownloader(int taskID) {
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && tempDownload.getTaskID() == taskID) {
                    DownloadLog.log("[getDownloader]name= " + tempDownload.getDownloadDBInfo().name + ", taskID= " + tempDownload.getTaskID());
                    return tempDownload;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty string when not initialized or when no entry has this ID. Looking up a
     * media-type-1 entry while HLS is off initializes HLS before the URL is read.
     */
    @WithTryCatchRuntime
    public String downloaderGetPlayUrl(int taskID) {
        if (!bInitialize) {
            DownloadLog.log("[downloaderGetPlayUrl]download sdk not init, return");
            return "";
        }
        DownloadLog.log("get play url, taskID: " + taskID);
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && tempDownload.getTaskID() == taskID) {

                    if (!mUseHls && 1 == tempDownload.getDownloadDBInfo().getMediaType()) {
                        if (!DownloadHlsManager.getInstance().isInitHls()) {
                            DownloadLog.log("hls not init, but need init to play, ret: " + DownloadHlsManager.getInstance().downloaderInitialize(mContext, strServerConfig));
                        }
                        mUseHls = true;
                    }
                    DownloadLog.log("play url: " + tempDownload.getPlayUrl());

                    return tempDownload.getPlayUrl();
                }
            }
        }
        return "";
    }

    /**
     * Pauses a type-10 entry unless it is already in status 3. It then tries to start one waiting
     * task in the freed slot. Type-11 entries are left alone, and the result is 0 whether or not
     * the ID was found.
     */
    @WithTryCatchRuntime
    public int downloaderPauseTask(int taskID) {
        if (!bInitialize) {
            DownloadLog.log("[downloaderPauseTask]download sdk not init, return");
            return -1;
        }
        DownloadLog.log("[downloaderPauseTask] downloader taskID: " + taskID + ", pause task");
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && tempDownload.getTaskID() == taskID) {
                    if (10 == tempDownload.getTaskType()) {
                        if (tempDownload.getDownloadDBInfo().getStatus() == 3) {
                            DownloadLog.log("[downloaderPauseTask]task is already pause, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                            break;
                        }
                        tempDownload.pause();
                        DownloadLog.log("[downloaderPauseTask] pause success, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                        if (!startNextTask()) {
                            DownloadLog.log("start next Task failed");
                        }
                        break;
                    } else if (11 == tempDownload.getTaskType()) {
                        DownloadLog.log("offline play no need to pause");
                        break;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Pauses every type-10 entry not in status 3. Unlike downloaderPauseTask, it does not start
     * any waiting task afterwards.
     */
    @WithTryCatchRuntime
    public int downloaderPauseTaskAll() {
        if (!bInitialize) {
            DownloadLog.log("[downloaderPauseTaskAll]download sdk not init, return");
            return -1;
        }
        DownloadLog.log("[downloaderPauseTaskAll] pause task all");
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && 10 == tempDownload.getTaskType()) {
                    if (tempDownload.getDownloadDBInfo().getStatus() == 3) {
                        DownloadLog.log("[downloaderPauseTaskAll]task is already pause, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                        continue;
                    }
                    tempDownload.pause();
                    DownloadLog.log("[downloaderPauseTaskAll] pause success, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                }
            }
        }
        return 0;
    }

    /**
     * Reached only through blockTask. Type-11 entries are skipped, and an entry already in status
     * 3 is logged and left alone.
     */
    @WithTryCatchRuntime
    private int downloaderBlockTask(int taskID) {
        if (!bInitialize) {
            DownloadLog.log("[downloaderBlockTask]download sdk not init, return");
            return -1;
        }
        DownloadLog.log("[downloaderBlockTask]downloader taskID: " + taskID + ", block task");
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && tempDownload.getTaskID() == taskID && 11 != tempDownload.getTaskType()) {
                    if (tempDownload.getDownloadDBInfo().getStatus() == 3) {
                        LogUtil.i(TAG, "[downloaderBlockTask]Task is already block, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                        break;
                    }
                    tempDownload.block();
                    DownloadLog.log("[downloaderBlockTask] block success, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                    break;
                }
            }
        }
        return 0;
    }

    /**
     * Entries in status 1 or 4 are left alone. With bForce it calls startTaskByForce, which may
     * block another running task to make room. Without bForce it starts the entry only when there
     * is room and otherwise calls block() to leave it waiting. The result is 0 in every
     * initialized case, and the success log is written even after an error log.
     */
    @WithTryCatchRuntime
    public int downloaderResumeTask(int taskID, boolean bForce) {
        if (!bInitialize) {
            DownloadLog.log("[downloaderResumeTask]download sdk not init, return");
            return -1;
        }
        DownloadLog.log("[downloaderResumeTask]downloader taskID: " + taskID + ", resume taskforce: " + bForce);
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && tempDownload.getTaskID() == taskID && 11 != tempDownload.getTaskType()) {
                    if (tempDownload.getDownloadDBInfo().getStatus() == 1 || tempDownload.getDownloadDBInfo().getStatus() == 4) {
                        DownloadLog.log("[downloaderResumeTask]task is already resume, videoID: " + tempDownload.getDownloadDBInfo().getVideoId() + " taskID:" + tempDownload.getTaskID());
                        break;
                    }
                    if (bForce) {
                        if (!startTaskByForce(tempDownload)) {
                            DownloadLog.log("[downloaderResumeTask]resume error, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                        }
                    } else {
                        if (canStartDownload()) {
                            if (!startTaskByForce(tempDownload)) {
                                DownloadLog.log("[downloaderResumeTask]resume error, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                            }
                        } else {
                            tempDownload.block();
                        }
                    }
                    DownloadLog.log("[downloaderResumeTask]resume success, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                    break;
                }
            }
        }
        return 0;
    }

    /**
     * Goes through the type-10 entries from the front and rechecks the cap for each one. An entry
     * that finds room goes through startTaskByForce, and one that does not is blocked. Entries in
     * status 1 or 4 are skipped.
     */
    @WithTryCatchRuntime
    public int downloaderResumeTaskAll() {
        if (!bInitialize) {
            DownloadLog.log("[downloaderResumeTaskAll]download sdk not init, return");
            return -1;
        }
        DownloadLog.log("[downloaderResumeTaskAll]downloader resume task all");
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && 10 == tempDownload.getTaskType()) {
                    if (tempDownload.getDownloadDBInfo().getStatus() == 1 || tempDownload.getDownloadDBInfo().getStatus() == 4) {
                        DownloadLog.log("[downloaderResumeTaskAll]task is already resume, videoID: " + tempDownload.getDownloadDBInfo().getVideoId() + " taskID:" + tempDownload.getTaskID());
                        continue;
                    }
                    if (canStartDownload()) {
                        if (!startTaskByForce(tempDownload)) {
                            DownloadLog.log("[downloaderResumeTaskAll]resume error, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                        }
                    } else {
                        tempDownload.block();
                    }
                    DownloadLog.log("[downloaderResumeTaskAll]resume success, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                }
            }
        }
        return 0;
    }

    /**
     * Removes the entry from the queue before calling delete() and then drops its callback. Only
     * the first match is handled. No waiting task is started to fill the slot.
     */
    @WithTryCatchRuntime
    public int downloaderDeleteTask(int taskID) {
        if (!bInitialize) {
            DownloadLog.log("[downloaderDeleteTask]download sdk not init, return");
            return -1;
        }
        DownloadLog.log("[downloaderDeleteTask]downloader taskID: " + taskID + ", delete task");
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && tempDownload.getTaskID() == taskID) {
                    DownloadLog.log("[downloaderDeleteTask]Task is deleted, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                    downloaders.remove(tempDownload);// Remove downloader from download queue
                    tempDownload.delete();// Delete downloader
                    deleteDownloadListener(taskID);
                    break;
                }
            }
        }
        return 0;
    }

    /**
     * Deletes the cached media for a video ID and definition. A matching queued entry is removed
     * and deleted, and then handles the cache itself with tempListener. With no match, a
     * background thread deletes the files and reports onRemove with task ID -1. Either way
     * completeSize is zeroed and the result is 0 as soon as the work is handed off.
     */
    @WithTryCatchRuntime
    public int downloaderDeleteOfflineCache(DownloadInfo downloadInfo, DownloadCallback tempListener) {
        int ret = -1;
        if (!bInitialize) {
            DownloadLog.log("[downloaderDeleteOfflineCache]download sdk not init, return");
            return ret;
        }
        if (null == downloadInfo) {
            DownloadLog.log("[downloaderDeleteOfflineCache] dbInfo is null, return ");
            return ret;
        }

        // This runs before the match loop so that HLS is ready both for a matching entry and for
        // the background thread's HLS branch.
        if (!mUseHls && 1 == downloadInfo.getMediaType()) {
            if (!DownloadHlsManager.getInstance().isInitHls()) {
                DownloadLog.log("hls not init, but need init to delete, ret: " + DownloadHlsManager.getInstance().downloaderInitialize(mContext, strServerConfig));
            }
            mUseHls = true;
        }
        DownloadLog.log("downloader videoID: " + downloadInfo.getVideoId() + ", delete offline");
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (tempDownload == null) {
                    continue;
                }
                if (tempDownload.getDownloadDBInfo().getVideoId().equals(downloadInfo.getVideoId()) && tempDownload.getDownloadDBInfo().getDefinition().equals(downloadInfo.getDefinition())) {
                    DownloadLog.log("Task is already deleted offline, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                    downloaders.remove(tempDownload);// Remove downloader from download queue
                    downloadInfo.setCompleteSize(0L);
                    tempDownload.delete();// Delete downloader
                    tempDownload.deleteOfflineCache(tempListener);
                    return 0;
                }
            }
        }
        // The thread uses the method's own parameters, and tempListener.onRemove is called on that
        // thread, not on the caller's.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The HLS cache path is taken only when HLS is on and the media type is 1. Any
                // other non-null media type deletes the single file at getFilePath, as a null
                // media type does.
                if (null != downloadInfo.getMediaType()) {
                    if (mUseHls && 1 == downloadInfo.getMediaType()) {
                        int nRet = DownloadHlsManager.getInstance().deleteOfflineCache(downloadInfo.getFileID(), downloadInfo.getFilePath());
                        if (nRet < 0) {
                            DownloadLog.log("delete hls offline cache failed, videoID: " + downloadInfo.getVideoId() + ", definition: " + downloadInfo.getDefinition() + ", ret: " + nRet);
                        }
                    } else {
                        File dFile = new File(downloadInfo.getFilePath()); // Delete offline cache file
                        if (dFile.exists()) {
                            DownloadLog.log("media type not null, deleted mp4 offline, videoID: " + downloadInfo.getVideoId());
                            dFile.delete();
                        }
                    }
                } else {// If media type is null, delete the mp4 directly
                    File file = new File(downloadInfo.getFilePath()); // Delete offline cache file
                    if (file.exists()) {
                        DownloadLog.log("media type is null, deleted mp4 offline, videoID: " + downloadInfo.getVideoId());
                        file.delete();
                    }
                }
                if (null != tempListener) {
                    tempListener.onRemove(-1, downloadInfo);
                }
            }
        });
        thread.setName("mgtvdl_downloadSDK");
        thread.start();
        // These steps run on the calling thread right after the thread starts, so the caller sees
        // completeSize 0 and a result of 0 before the files are gone.
        DownloadLog.log("Task is already deleted offline, videoID: " + downloadInfo.getVideoId());
        downloadInfo.setCompleteSize(0L);
        ret = 0;
        return ret;
    }

    /**
     * Foreground and screen events (7, 8, 13, 14) pass only when they change the stored state, and
     * only HLS receives them. All other events go to HLS first and are then handled here. Event 20
     * enables DownloadHelper and starts one waiting task, 21 disables it, 0, 1 and 2 set the
     * network status on every entry, and 22 and 23 set the user flow flag.
     */
    @WithTryCatchRuntime
    public void downloaderPushEvent(int event, String eventMessage) {
        if (!bInitialize) {
            DownloadLog.log("[downloaderPushEvent]download sdk not init, return");
            return;
        }
        // Example: the timer pushes 8 every tick while the app is in front. The first 8 after a 7
        // passes and stores 8, and later 8s fall into the final else and return. An 8 pushed while
        // the screen is off is also dropped, so the state stays 7 until the screen is on.
        if (7 == event || 14 == event || 8 == event || 13 == event) {// Foreground/background and screen off/on events are only pushed on a state change
            if (7 == event && 8 == appBackgroundState) {
                DownloadLog.log("app to back");
                appBackgroundState = event;
            } else if (14 == event && 13 == screenScreenState) {
                DownloadLog.log("screen off");
                screenScreenState = event;
            } else if (8 == event && CpuAbiUtil.isScreenOn() && 7 == appBackgroundState) {
                DownloadLog.log("app to front");
                appBackgroundState = event;
            } else if (13 == event && CpuAbiUtil.isAppOnForeground() && 14 == screenScreenState) {
                DownloadLog.log("screen on");
                screenScreenState = event;
            } else {
                return;
            }
            if (mUseHls) {// Push to HLS
                DownloadHlsManager.getInstance().pushEvent(event, eventMessage);
            }
            return;
        }

        if (mUseHls) {
            DownloadHlsManager.getInstance().pushEvent(event, eventMessage);
        }
        if (20 == event) {
            if (!DownloadHelper.isEnabled()) {
                DownloadHelper.setEnabled(true);
            }
            startNextTask();
        } else if (21 == event) {
            if (DownloadHelper.isEnabled()) {
                DownloadHelper.setEnabled(false);
            }
        } else if (1 == event || 2 == event || 0 == event) {// Network change event
            // The new status is pushed to every entry of both types, not only those downloading.
            networkStatus = event;
            DownloadLog.setNetworkStatus(networkStatus);
            String netStatus = "";
            if (1 == event) {
                netStatus = "wifi on";
            } else if (2 == event) {
                netStatus = "no network";
            } else if (0 == event) {
                netStatus = "mobile";
            }
            DownloadLog.log("push network: " + netStatus + ", eventMessage: " + eventMessage);
            synchronized (downloaders) {
                for (Downloader tempDownload : downloaders) {
                    if (null != tempDownload) {// Synchronize network status information to download task
                        tempDownload.setNetworkStatus(event);
                    }
                }
            }
        } else if ((22 == event) || (23 == event)) {
            setmUserDownloadFlow(event);
        }
    }

    /**
     * Event 22 sets the flag and then resumes type-10 entries the same way downloaderResumeTaskAll
     * does: an entry starts when there is room and is blocked otherwise, and status 1 or 4 is
     * skipped. Event 23 only clears the flag.
     */
    @WithTryCatchRuntime
    private void setmUserDownloadFlow(int event) {
        if (!bInitialize) {
            DownloadLog.log("[setmUserDownloadFlow]download sdk not init, return");
            return;
        }
        if (22 == event) {
            userDownloadFlow = true;
            LogUtil.i(TAG, "[setmUserDownloadFlow]downloader setmUserDownloadFlow task all");
            synchronized (downloaders) {
                for (Downloader tempDownload : downloaders) {
                    if (null != tempDownload && 10 == tempDownload.getTaskType()) {
                        if (tempDownload.getDownloadDBInfo().getStatus() == 1 || tempDownload.getDownloadDBInfo().getStatus() == 4) {
                            LogUtil.i(TAG, "[setmUserDownloadFlow]task is already resume, videoID: " + tempDownload.getDownloadDBInfo().getVideoId() + " taskID:" + tempDownload.getTaskID());
                            continue;
                        }
                        if (tempDownload.getDownloadDBInfo().getStatus() == 4) {
                            continue;
                        }
                        if (canStartDownload()) {
                            if (!startTaskByForce(tempDownload)) {
                                LogUtil.i(TAG, "[setmUserDownloadFlow]resume error, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                            }
                        } else {
                            tempDownload.block();
                        }
                        LogUtil.i(TAG, "[setmUserDownloadFlow]resume success, videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                    }
                }
            }
        } else if (23 == event) {
            userDownloadFlow = false;
        }
    }

    /**
     * Appends a task to the back of the queue without starting it and without setting its status,
     * routing its callbacks through ListenerForwarder. It returns the new ID, or -1 when the info
     * or listener is null or taskType is negative. startNextTask picks it up later only if its
     * info is already in status 2, 11 or 6.
     */
    @WithTryCatchRuntime
    public int updateDownloadingList(int taskID, DownloadInfo downloadInfo, int taskType, String extStr, DownloadCallback taskListener) {
        int taskId = -1;
        if (downloadInfo != null && taskListener != null && taskType >= 0) {
            taskId = getNextTaskIdByTaskType(taskType);
            Downloader downloader = new Downloader(mContext, downloadInfo, taskId, taskType, extStr);
            downloader.setCallback(new ListenerForwarder());
            synchronized (downloaders) {
                downloaders.add(downloader);
            }
            addDownloadListener(taskId, taskListener);
        }
        return taskId;
    }

    /**
     * Returns an empty string for a negative ID or when no entry has it; it does not check
     * initialization.
     */
    @WithTryCatchRuntime
    public String getOfflineM3U8Path(int taskID) {
        String path = "";
        if (taskID < 0) {
            DownloadLog.log("[getOfflineM3U8Path] get offline m3u8 path failed, taskID: " + taskID);
            return path;
        }
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && tempDownload.getTaskID() == taskID) {
                    path = tempDownload.getOfflineM3U8Path2();
                    DownloadLog.log("[getOfflineM3U8Path]player get offline m3u8 path: " + path);
                    return path;
                }
            }
        }
        DownloadLog.log("[getOfflineM3U8Path]player get offline m3u8 path failed");
        return path;
    }


    /**
     * The whole map goes to HLS only once HLS is initialized. The map must be non-null, and a
     * "trial_time" value must be an Integer for the cast to succeed. The stored trial time is
     * stamped on each DownloadInfo passed to the callbacks whenever it is 0 or more.
     */
    @WithTryCatchRuntime
    public void setUserData(Map<String, Object> map) {
        if (DownloadHlsManager.getInstance().isInitHls()) {
            DownloadHlsManager.getInstance().setUserData(map);
        }
        if (map.containsKey("trial_time")) {
            Integer trialTime = (Integer) map.get("trial_time");
            CpuAbiUtil.setTrialTime(trialTime);
            DownloadLog.log("[setUserData] trialTime： " + CpuAbiUtil.getTrialTime());
        }
    }

    /**
     * cur is passed straight through as the event code, so its value picks the branch in
     * downloaderPushEvent, where the network branch handles 0, 1 and 2. While HLS is on, the
     * carrier and network type are sent to it as user data.
     */
    @Override
    public void onNetworkChanged(int cur) {
        DownloadLog.setNetworkStatus(cur);
        downloaderPushEvent(cur, "netWork");
        if (mUseHls) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("mobile_company", CpuAbiUtil.getMobileCompany());
            map.put("network_type", CpuAbiUtil.getNetWorkType());
            DownloadHlsManager.getInstance().setUserData(map);
        }
    }

    /**
     * Every 5 seconds, push the foreground and screen state and try to resume a locked task.
     **/
    @WithTryCatchRuntime
    private void startTimer() {
        // Runs on the Timer's own background thread. Both state events are pushed on every tick,
        // and downloaderPushEvent drops those that match the stored state, so only real changes
        // reach HLS.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (CpuAbiUtil.isAppOnForeground()) {
                    DownloadManager.getInstance().downloaderPushEvent(8, "前台");
                } else {
                    DownloadManager.getInstance().downloaderPushEvent(7, "后台");
                }
                if (CpuAbiUtil.isScreenOn()) {
                    DownloadManager.getInstance().downloaderPushEvent(13, "亮屏");
                } else {
                    DownloadManager.getInstance().downloaderPushEvent(14, "息屏");
                }
                // Runs after the state events on every tick, so each tick can start at most one
                // entry in status 11.
                TryResumeLockTask();
            }
        };
        Timer timer = new Timer();
        mTimer = timer;
        // Runs immediately and then every 5000 ms. It is started once per initialization because
        // downloaderInitialize returns early on repeat calls and deinitialization cancels it.
        timer.schedule(task, 0, 5000);
    }

    /**
     * Takes the first entry from the front in status 11 whose retry count is 5 or less, of either
     * type, and starts it if there is room. On success it is moved to the front. It stops after
     * that one attempt, so three such entries need at least three 5-second ticks. Entries whose
     * retry count exceeds 5 are skipped.
     */
    @WithTryCatchRuntime
    private void TryResumeLockTask() {
        // The unlocked size check skips taking the lock when the queue is empty.
        if (downloaders.size() <= 0) {
            return;
        }
        synchronized (downloaders) {
            for (Downloader tempDownload : downloaders) {
                if (null != tempDownload && 11 == tempDownload.getDownloadDBInfo().getStatus()) {
                    if (tempDownload.getRetryCount() > 5) {
                        continue;
                    }
                    // When there is no room, the method gives up for this tick instead of skipping
                    // to later entries.
                    if (!canStartDownload()) {
                        return;
                    }
                    int nRet = tempDownload.startTask();
                    if (nRet < 0) {
                        DownloadLog.log("[TryResumeLockTask]start next download Task failed, taskID: " + tempDownload.getTaskID() + ", videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                        return;
                    }
                    if (1 == nRet) {
                        DownloadLog.log("[TryResumeLockTask]start next download Task failed, lock or downloading, taskID: " + tempDownload.getTaskID() + ", videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                        return;
                    }
                    if (downloaders.contains(tempDownload)) {
                        downloaders.remove(tempDownload);
                    }
                    downloaders.add(0, tempDownload);
                    DownloadLog.log("[TryResumeLockTask] start next download Task success, taskID: " + tempDownload.getTaskID() + ", videoID: " + tempDownload.getDownloadDBInfo().getVideoId());
                    return;
                }
            }
        }
    }

    /**
     * Asynchronous listener management
     **/
    @WithTryCatchRuntime
    private void addDownloadListener(Integer taskId, DownloadCallback callback) {
        // Negative IDs, such as the -1 returned by failed starts, are never stored.
        if (taskId >= 0 && null != callback) {
            // A task ID that is already mapped is silently ignored. One callback object may be
            // registered for several tasks.
            if (!downloadListeners.containsKey(taskId)) {
                downloadListeners.put(taskId, callback);
            }
        }
    }

    /**
     * Called when a task is deleted and after onRemove or onDownloadMD5CheckFinish has been
     * forwarded; a later event for that ID is then dropped.
     */
    @WithTryCatchRuntime
    private void deleteDownloadListener(Integer taskId) {
        if (taskId >= 0 && downloadListeners.containsKey(taskId)) {
            downloadListeners.remove(taskId);
        }
    }

    /**
     * Returns null for negative or unmapped IDs, which makes each forwarder method skip the
     * caller's callback.
     */
    @WithTryCatchRuntime
    private DownloadCallback getDownloadListener(Integer taskId) {
        if (taskId >= 0 && downloadListeners.containsKey(taskId)) {
            return downloadListeners.get(taskId);
        }
        return null;
    }

    /**
     * Holds no state of its own: each method looks up the callback by the task ID the Downloader
     * reports, so a new instance per entry behaves the same as a shared one. Before forwarding, it
     * stamps the trial time onto the info when that time is 0 or more. The side effects that
     * follow, such as starting the next task, run even when no callback is mapped.
     */
    private final class ListenerForwarder implements DownloadCallback {

        @Override
        public void onDownloadProgress(int taskID, DownloadInfo downloadInfo, String message) {
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onDownloadProgress(taskID, downloadInfo, message);
            }
        }

        @Override
        public void onDownloadError(int taskID, DownloadInfo downloadInfo, int error, String message) {
            DownloadLog.log("[DownloadListener]onDownloadError taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId() + ", errorCode: " + error);
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                // The video ID is appended as a query-style pair. For example, "code=3" becomes
                // "code=3&videoId=v1", and an empty message becomes "videoId=v1".
                StringBuffer msgExtInfo = new StringBuffer(message);
                if (TextUtils.isEmpty(message)) {
                    msgExtInfo.append("videoId=");
                } else {
                    msgExtInfo.append("&videoId=");
                }
                msgExtInfo.append(downloadInfo.getVideoId());
                getDownloadListener(taskID).onDownloadError(taskID, downloadInfo, error, msgExtInfo.toString());
            }

            // Only these four error codes free the slot by starting the next waiting task; any
            // other error leaves queued tasks waiting for another trigger.
            if (5 == error || 6 == error || 7 == error || 301504 == error) {
                startNextTask();
            }
        }

        @Override
        public void onDownloadFinish(int taskID, DownloadInfo downloadInfo) {
            DownloadLog.log("[DownloadListener]onDownloadFinish taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onDownloadFinish(taskID, downloadInfo);
            }
            // Every finish tries to start one waiting task, whether or not a callback was mapped.
            startNextTask();
        }

        @Override
        public void onPlayError(int taskID, DownloadInfo downloadInfo) {
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onPlayError(taskID, downloadInfo);
            }
        }

        @Override
        public void onRemove(int taskID, DownloadInfo downloadInfo) {
            DownloadLog.log("[DownloadListener]onRemove taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onRemove(taskID, downloadInfo);
            }
            // The mapping is dropped after forwarding, so later events for this ID reach no
            // callback.
            deleteDownloadListener(taskID);
        }

        @Override
        public void onReportThreeSuccess(int taskID, DownloadInfo downloadInfo) {
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onReportThreeSuccess(taskID, downloadInfo);
            }
        }

        @Override
        public void onReportThreeFailed(int taskID, DownloadInfo downloadInfo, int code) {
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onReportThreeFailed(taskID, downloadInfo, code);
            }
        }

        @Override
        public void onFreeFailed(int taskID, DownloadInfo downloadInfo, String msg, String url) {
            DownloadLog.log("[DownloadListener]onFreeFailed taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onFreeFailed(taskID, downloadInfo, msg, url);
            }
        }

        @Override
        public void onDownloadSlow(int taskID, DownloadInfo downloadInfo, String msg) {
            DownloadLog.log("[DownloadListener]onDownloadSlow taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onDownloadSlow(taskID, downloadInfo, msg);
            }
        }

        @Override
        public void onDownloadResume(int taskID, DownloadInfo downloadInfo, String msg) {
            DownloadLog.log("[DownloadListener]onDownloadResume taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onDownloadResume(taskID, downloadInfo, msg);
            }
            // A resumed task also triggers one startNextTask attempt, which does nothing when the
            // cap is already reached.
            startNextTask();
        }

        @Override
        public void onDownloadMD5CheckFinish(int taskID, DownloadInfo downloadInfo) {
            DownloadLog.log("[DownloadListener]onDownloadMD5CheckFinish taskID: " + taskID + ", videoID: " + downloadInfo.getVideoId());
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onDownloadMD5CheckFinish(taskID, downloadInfo);
            }
            // After the MD5 check result is forwarded, the ID's callback is removed like in
            // onRemove.
            deleteDownloadListener(taskID);
        }

        @Override
        public void onDownloadRequest(int taskID, DownloadInfo downloadInfo, String msg) {
            if (null != getDownloadListener(taskID)) {
                if (CpuAbiUtil.getTrialTime() >= 0) {
                    downloadInfo.setTrialTime(CpuAbiUtil.getTrialTime());
                }
                getDownloadListener(taskID).onDownloadRequest(taskID, downloadInfo, msg);
            }
        }
    }

}
