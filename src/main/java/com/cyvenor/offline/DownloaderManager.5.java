package com.cyvenor.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteFullException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.Md5Util;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.downloader.net.entity.DownloadInfo2;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloaderManager {

    public static boolean debugEnabled;

    public static int parallelEnabled;
    public static int maxTaskNum;

    public static int expressDownloadEnabled;
    public static int expressTrialSecond;

    private OnNetworkChangedListener networkListener;
    private BroadcastReceiver networkReceiver;

    private static int lastNetworkType;

    private static int mMediaType;

    public static final class Counter {
        public int count;
    }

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
    private Context mContext;

    private List<DownloadListener2> downloaderListeners = new ArrayList<DownloadListener2>();
    private List<OfflineTask> finishedTasks = new ArrayList<OfflineTask>();
    /**
     * Starts as true when Wi-Fi is not active at construction, so a later switch to Wi-Fi resumes
     * downloads.
     */
    private boolean mobileNetwork = !NetworkUtil.isWifiActive();
    /******
     * 全局session改变，需要修改下载并发数
     ******/
    private SessionManager.OnSessionChangedListener sessionListener = new SessionManager.OnSessionChangedListener() {

        // Login, logout and unbind all recompute the VIP download limits. The other session events
        // are ignored.
        @Override
        public void onSessionLoginSuccess(String mobile, String password) {
            initVipDownload();
        }

        @Override
        public void onSessionLogout(String caller, String message) {
            initVipDownload();
        }

        @Override
        public void onSessionLogging() {

        }

        @Override
        public void onSessionLoginCancelled() {

        }

        @Override
        public void onSessionBind() {

        }

        @Override
        public void onSessionUnbind() {
            initVipDownload();
        }

        @Override
        public void onSessionLongQQLoginSuccess(String longqq) {

        }

        @Override
        public void onSessionLongQQLoginCancelled() {

        }

        @Override
        public void onSessionLongQQLogout() {

        }

    };

    // 下载列表
    private final List<DownloadModel> downloadModels = new ArrayList<DownloadModel>();

    // 当前最大下载数量
    private int downloadState = 1;
    private InnerHandler handler;

    // 方法体交由 LibTryCatchRuntimeAspect 在 try-catch 中执行
    @WithTryCatchRuntime
    private void initDownloadList() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart4, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitDownloadListClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Copies the list under its lock, sorts the copy without the lock, then swaps the result back
     * in, so other threads are blocked only for the copy and the swap.
     */
    private static final void sortDownloadModels(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        List<DownloadModel> tmp = new ArrayList<DownloadModel>();
        synchronized (manager.downloadModels) {
            // An empty or null list returns early: nothing is re-registered and message 3 is not
            // sent.
            if (ListUtils.isEmpty(manager.downloadModels)) {
                return;
            }
            tmp.addAll(manager.downloadModels);
        }

        List<DownloadModel> listComplete = new ArrayList<DownloadModel>();
        List<DownloadModel> listNotComplete = new ArrayList<DownloadModel>();

        // A null model, or one whose DownloadInfo is null, goes into neither list, so the swap
        // below drops it from downloadModels.
        for (DownloadModel deleteModel : tmp) {
            if (deleteModel != null) {
                DownloadInfo downloadInfo = deleteModel.getDownloadInfo();
                if (downloadInfo != null) {
                    Integer statusValue = downloadInfo.getStatus();
                    // A null status counts as 0, so it is sorted with the unfinished tasks.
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

        // Newest operate time first: rhs is compared to lhs. A null operate time throws here.
        Comparator<DownloadModel> comparator = new Comparator<DownloadModel>() {
            @Override
            public int compare(DownloadModel lhs, DownloadModel rhs) {
                Long lhsT = lhs.getDownloadInfo().getOperateTime();
                Long rhsT = rhs.getDownloadInfo().getOperateTime();
                return rhsT.compareTo(lhsT);
            };
        };

        Collections.sort(listComplete, comparator);
        Collections.sort(listNotComplete, comparator);

        // Unfinished tasks go first and finished ones last, each group newest first.
        synchronized (manager.downloadModels) {
            manager.downloadModels.clear();
            manager.downloadModels.addAll(listNotComplete);
            manager.downloadModels.addAll(listComplete);
        }

        // 将未完成的任务添加到下载列表
        for (DownloadModel mode : listNotComplete) {
            int taskID = DownloadManager.getInstance().updateDownloadingList(-1, mode.getDownloadDBInfo(), 10, "",
                    manager.new InnerDownloaderMessageListener(mode));
            mode.setTaskID(taskID);
            mode.setTaskType(10);
        }

        // Sent after the list is rebuilt and registered, so whoever handles message 3 sees the
        // sorted list.
        manager.sendEmptyMessage(3);

        MLog.WFDOWNLOAD.logi("DownloaderManager", "DownloadList: incomplete : " + listNotComplete.size() + " ,complete :" + listComplete.size());
    }

    @WithTryCatchRuntime
    private void sortDownloadList() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart5, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new SortDownloadListClosure(args).linkClosureAndJoinPoint(69648));
    }

    @WithTryCatchRuntime
    private void initNetworkChangedListener() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart6, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitNetworkChangedListenerClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void registerNetworkListener(DownloaderManager manager, JoinPoint joinPoint) {
        MLog.WFDOWNLOAD.logi("DownloaderManager", "init network type :" + NetworkManager.getCurrentNetworkTypeString());
        // The listener is created once and reused, so release() can remove the same instance that
        // was added.
        if (manager.networkListener == null) {
            manager.networkListener = new OnNetworkChangedListener() {
                //网络状态改变
                @Override
                public void OnNetChanged(int paramInt) {
                    manager.handleNetworkChanged(paramInt);
                }
            };
        }
        NetworkManager.getInstance().addOnNetworkChangeListener(manager.networkListener);
    }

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

    private static final void onNetworkChanged(DownloaderManager manager, int type, JoinPoint joinPoint) throws Throwable {
        MLog.WFDOWNLOAD.logi("DownloaderManager",
                String.format("[Download-Network-Changed] NetworkType(%1$s)", NetWorkObserver.getString(type)));

        switch(type) {
            case 0:
                // On a mobile network this only shows a tip, and only when downloading off Wi-Fi
                // is allowed and at least one task is running.
                if (MeSettingConfig.isDownloadNonWifi() && manager.getRunningList().size() > 0) {
                    ToastUtil.showToastLong(R.string.download_mobile_network_tips);
                }
                break;
            case 1:
                // Downloads resume only when the flag shows the last known network was mobile. The
                // flag is cleared first, so repeated Wi-Fi events do not resume again.
                if (manager.mobileNetwork) {
                    manager.mobileNetwork = false;
                    manager.activateDownload();
                    MLog("Download-Operation", "Connect to Wifi And Auto Resume", (DownloadInfo2) null, "");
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

    private static final void registerReceiverInternal(DownloaderManager manager, JoinPoint joinPoint) {
        if (manager.networkReceiver == null) {
            manager.networkReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context paramContext, Intent paramIntent) {
                    // Intents that are null or have no action are ignored.
                    if (paramIntent == null || TextUtils.isEmpty(paramIntent.getAction())) {
                        return;
                    }
                    Intent filterIntent = paramIntent;
                    String action = filterIntent.getAction();
                    // When this broadcast arrives, all downloads are resumed.
                    if ("com.cyvenor.broadcast.ORDER_FREE_SUCCESS".equals(action)) {
                        try {
                            manager.activateDownload();
                        } catch (Throwable thrown) {
                            // onReceive cannot throw checked exceptions, so the Throwable from
                            // activateDownload is rethrown unchecked.
                            throw rethrowUnchecked(thrown);
                        }
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvenor.broadcast.ORDER_FREE_SUCCESS");
        // Registered with LocalBroadcastManager, so it only receives broadcasts sent inside this
        // process.
        LocalBroadcastManager.getInstance(manager.mContext).registerReceiver(manager.networkReceiver, intentFilter);
    }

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

    private static final void initVipDownloadInternal(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        // Does nothing until the manager is initialized, which means lastNetworkType >= 0.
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
        // Only VIP users change anything here. For other users the current limits and express
        // setting are kept, not reset.
        if (info != null && info.isVIP()) {
            // 普通下载并发开关
            if (1 == parallelEnabled) {
                int local = PreferencesUtil.getInt("pref_key_vip_max_task_num", 3);
                // Uses the smaller of the stored preference (default 3) and the server's
                // maxTaskNum. For example, a preference of 5 with a server value of 3 gives 3.
                manager.setCurrentMaxDownloadNum((local > maxTaskNum) ? maxTaskNum : local);
            }
            // 极速下载开关
            if (1 == expressDownloadEnabled) {
                // Express download is turned on with a trial time of 0.
                manager.setExpressDownload(expressDownloadEnabled, 0);
            }
        }
    }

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

    private static final int releaseInternal(DownloaderManager manager, JoinPoint joinPoint) {

        // After release, finishedTasks and downloaderListeners are null, so any later use must
        // check for null.
        if (manager.finishedTasks != null) {
            manager.finishedTasks.clear();
            manager.finishedTasks = null;
        }

        if (manager.downloaderListeners != null) {
            manager.downloaderListeners.clear();
            manager.downloaderListeners = null;
        }

        // Network, broadcast and session listeners are removed before the downloader is
        // deinitialized.
        if (manager.networkListener != null) {
            NetworkManager.getInstance().removeOnNetworkChangedListener(manager.networkListener);
            manager.networkListener = null;
        }

        if (manager.networkReceiver != null) {
            // Unregisters with the same mContext that was used to register.
            LocalBroadcastManager.getInstance(manager.mContext).unregisterReceiver(manager.networkReceiver);
            manager.networkReceiver = null;
        }

        SessionManager.getInstance().removeOnSessionChangedListener(manager.sessionListener);

        int result = DownloadManager.getInstance().downloaderDeinitialize();

        manager.downloadModels.clear();

        manager.handler = null;

        // Setting this to -1 makes isInitialized() return false, so initVipDownload and
        // changeMediaType stop early after release.
        lastNetworkType = -1;

        LogUtil.e("DownloaderManager", "release: " + result);

        return result;
    }

    public boolean isInitialized() {
        return lastNetworkType >= 0;
    }

    @WithTryCatchRuntime
    public void setConfig(String serverConfig) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart11, this, this, serverConfig);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, serverConfig, joinPoint};
        aspect.excuteWithTryCatch(new SetConfigClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void setServerConfigInternal(DownloaderManager manager, String serverConfig, JoinPoint joinPoint) {
        // An empty or null config is ignored, and the downloader keeps its current server config.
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

    private static final void setMaxTaskNumInternal(DownloaderManager manager, int value, JoinPoint joinPoint) {
        // A value equal to the current one is skipped. downloadState starts at 1, so a first call
        // with 1 never reaches the downloader.
        if (manager.downloadState == value) {
            return;
        }
        manager.downloadState = value;
        DownloadManager.getInstance().setMaxDownloadTaskNum(value);
        MLog("Download-Operation", "SetMaxTaskNum", (DownloadInfo2) null, "Num:" + value);
    }

    @WithTryCatchRuntime
    public void setExpressDownload(int expressDownload, int trialTime) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart13, this, this, Conversions.intObject(expressDownload),
                Conversions.intObject(trialTime));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, Conversions.intObject(expressDownload), Conversions.intObject(trialTime), joinPoint};
        aspect.excuteWithTryCatch(new SetExpressDownloadClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void setExpressDownloadInternal(DownloaderManager manager, int expressDownload, int trialTime, JoinPoint joinPoint) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("express_download", expressDownload);
        parameters.put("trial_time", trialTime);
        DownloadManager.getInstance().setUserData(parameters);

        // Express off with a positive trial time turns debugEnabled on. Nothing here turns it off
        // again.
        if (0 == expressDownload && trialTime > 0) {
            debugEnabled = true;
        }

        MLog("Download-Operation", "SetExpressDownload", (DownloadInfo2) null,
                String.format("expressDownload:%1$s, trialTime:%2$s, isVIP:%3$s",
                        expressDownload, trialTime, SessionManager.isUserVIP()));
    }

    public int getDownloadStateCode() {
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

    private static final void changeMediaTypeInternal(DownloaderManager manager, int mediaType, boolean resume, JoinPoint joinPoint) throws Throwable {
        LogUtil.e("DownloaderManager", "changeMediaType: " + mediaType + " ,autoResume:" + resume);

        // Negative media types are ignored before the initialization check.
        if (mediaType < 0) {
            return;
        }

        try {
            if (!manager.isInitialized()) {
                manager.logUninitialized("changeMediaType");
                return;
            }

            // Stored before the loop. Each task is compared with getMediaType(), which the
            // back-door setting can override.
            mMediaType = mediaType;

            List<DownloadModel> models = manager.getUncompletedList();
            List<DownloadModel> running = new ArrayList<DownloadModel>();
            List<DownloadModel> waiting = new ArrayList<DownloadModel>();

            for (DownloadModel model : models) {
                DownloadInfo info = model.getDownloadInfo();
                // Only unfinished tasks whose stored media type differs from the effective one are
                // converted.
                if (info != null && info.getMediaType() != null && info.getMediaType() != manager.getMediaType()) {
                    if (model.hasDownloadTask()) {
                        Integer statusValue = info.getStatus();
                        int statusCode = statusValue == null ? 0 : statusValue;
                        // Status 1 counts as running, and statuses 2 and 6 count as waiting, so
                        // they can be resumed in that order later.
                        if (1 == statusCode) {
                            running.add(model);
                        }

                        if (2 == statusCode || 6 == statusCode) {
                            waiting.add(model);
                        }
                        DownloadManager.getInstance().downloaderDeleteTask(model.getTaskID());
                        model.resetTask();
                        // After its task is deleted, a task that was running (1) or had status 6
                        // is moved to status 2.
                        if (1 == statusCode || 6 == statusCode) {
                            manager.updateStatus(model, 2);
                        }
                    }
                    // The old cache is deleted and the sizes, root ID and speed are reset, so the
                    // download starts again from zero in the new format.
                    DownloadManager.getInstance().downloaderDeleteOfflineCache(model.getDownloadDBInfo(), null);

                    info.setCompleteSize(0L);
                    info.setTotalSize(0L);
                    info.setRootId(0);
                    info.setSpeed(0);
                    String preFilePath = DownloadDirManager.getInstance().getCurrentDir().path;
                    // Makes sure the path ends with a separator before a file name is added.
                    if (!preFilePath.endsWith(File.separator)) {
                        preFilePath = preFilePath + File.separator;
                    }

                    // For media type 0 the path is a file named md5(videoId + definition) + ".mp4"
                    // in the current directory, for example "dir/" + md5 + ".mp4". For any other
                    // type the path is the directory itself.
                    if (0 == mMediaType) {
                        preFilePath = preFilePath + Md5Util.getMD5("" + info.videoId + info.definition) + ".mp4";
                    }
                    info.setFilePath(preFilePath);
                    manager.updateMediaType(model, mediaType);

                    MLog("Download-MediaType-Changed", "", info, "");
                }
            }

            if (resume) {
                // If any task was running, the previously running tasks are resumed first and then
                // the waiting ones. If none was running, all downloads are resumed.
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

            MLog("Download-Operation", "Change MediaType", (DownloadInfo2) null, "Auto Resume:" + resume);

        } catch (Exception e) {
            e.printStackTrace();
            manager.logException(e);
        }
    }

    public int getMediaType() {
        // A nonzero back-door setting overrides the stored type: MODE_MP4 maps to 0 and any other
        // value maps to 1.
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

    private static final void pushEventInternal(DownloaderManager manager, int event, JoinPoint joinPoint) {
        DownloadManager.getInstance().downloaderPushEvent(event, "");
        LogUtil.e("DownloaderManager", "pushEvent: " + event);
    }

    public int addDownload(DownloadInfo info) throws Throwable {

        return addDownload(info, 0);
    }

    @WithTryCatchRuntime
    public int addDownload(DownloadInfo info, int operateModel) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(staticPart16, this, this, info, Conversions.intObject(operateModel));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, info, Conversions.intObject(operateModel), joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new AddDownloadClosure(args).linkClosureAndJoinPoint(69648)));
    }

    private static final int addDownloadInternal(DownloaderManager manager, DownloadInfo info, int operateModel, JoinPoint joinPoint) throws Throwable {
        // Returns -1 for a null info or for a download that already exists. Every later path also
        // returns -1.
        if (info == null) {
            LogUtil.e("DownloaderManager", "[error]addDownload failed.info is null :");
            return -1;
        }

        DownloadModel model = manager.existDownload(info);
        if (model != null) {
            LogUtil.e("DownloaderManager", "[error]addDownload failed.download is exist :" + info.name);
            return -1;
        }

        // New downloads start with status 2 and a speed of 0. Null sizes are set to 0 so later
        // arithmetic does not unbox null.
        info.setStatus(2);
        info.setSpeed(0);

        if (info.getCompleteSize() == null) {
            info.setCompleteSize(0L);
        }
        if (info.getTotalSize() == null) {
            info.setTotalSize(0L);
        }

        // Only a row without an ID is inserted, and it gets the current time as its operate time.
        // A row that is already stored keeps its time.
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
        synchronized (manager.downloadModels) {
            manager.downloadModels.add(model);
        }

        // Message 1 is posted with the new model after the model is already in downloadModels.
        manager.sendMessage(1, model);

        // Sets a flag so the download list is refreshed.
        PreferencesUtil.putBoolean("download_need_refresh", true);

        int errorCode = -1;

        switch (operateModel) {
            // Operate models 0 and 1 start the download at once. Any other value only adds the
            // task with status 2.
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
}
