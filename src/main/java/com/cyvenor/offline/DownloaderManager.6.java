package com.cyvenor.offline;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.downloader.download.DownloadCallback;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.ui.ImgoApplication;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the managed download models and forwards operations to the DownloadManager singleton. The
 * int results are 0 on success and -1 on failure or when the manager is not initialized, except
 * for the count-returning methods.
 */
public class DownloaderManager {
    // 下载模块事件名
    public static final class EventNames {
        // 下载操作事件
        public final static String DOWNLOAD_OPERATION = "Download-Operation";
        // 下载进度事件
        public final static String DOWNLOAD_PROGRESS = "Download-Progress";
        // 下载Error事件
        public final static String DOWNLOAD_ERROR = "Download-Error";
        // 下载完成
        public final static String DOWNLOAD_FINISH = "Download-Finish";
        // MD5校验事件
        public final static String DOWNLOAD_MD5_CHECK = "Download-MD5-Check";
        public final static String DOWNLOAD_FREE = "Download-Free";
        // 下载速度慢
        public final static String DOWNLOAD_SLOW = "Download-Slow";
        // 恢复下载
        public final static String DOWNLOAD_RESUME = "Download-Resume";
        // 删除缓存
        public final static String DOWNLOAD_REMOVE_CACHE = "Download-Remove-Cache";
        // 媒体类型切换事件
        public static final String DOWNLOAD_MEDIATYPE_CHANGED = "Download-MediaType-Changed";

        // 离线播放开始事件
        public final static String OFFLINE_PLAY = "Offline-Play";
        // 离线play error事件
        public final static String OFFLINE_PLAY_ERROR = "Offline-Play-Error";
        // 离线play 校验事件
        public final static String OFFLINE_PLAY_CHECK = "Offline-Play-Check";
    }

    /**
     * All reads and changes of this list take its own lock. The field is final so that every
     * method locks the same object.
     */
    private final List<DownloadModel> downloadModels = new ArrayList<>();
    // Download listener list.
    private List<DownloadListener2> downloaderListeners = new ArrayList<>();
    private List<OfflineTask> finishedTasks = new ArrayList<>();

    @WithTryCatchRuntime
    public int activateDownload(DownloadModel model) throws Throwable {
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
        synchronized (downloadModels) {
            // Only a model already held in downloadModels is activated. Any other model returns
            // -1.
            if (downloadModels.contains(model)) {
                // Status 1 blocks activation only while the model has a task. Status 1 without a
                // task falls through and is activated with false.
                if (info.status == 1 && model.hasDownloadTask()) {
                    // 当前正在下载中
                    LogUtil.e("DownloaderManager", "[error]activateDownload :status is downloading");
                    return code;
                } else if (info.status == 7) {
                    // 当前已删除
                    LogUtil.e("DownloaderManager", "[error]activateDownload :status is deleted");
                    return code;
                } else {
                    // Only status 2 passes true to activateTask. Every other status that reaches
                    // this branch passes false.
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
    }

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
                    // A null status counts as 0, so only models with status 2 or 6 are activated
                    // here.
                    if (2 == downloadStatus || 6 == downloadStatus) {
                        activateTask(model, false);
                        successCount++;
                    }
                }
            }
        }
        LogUtil.i("DownloaderManager", "activateDownload: " + successCount);
        // Because the counter starts at -1, the result is one less than the number of activated
        // tasks: activating three tasks returns 2, one returns 0, and none returns -1, the same
        // value as the uninitialized case.
        return successCount;
    }

    @WithTryCatchRuntime
    public int activateDownloadAll() throws Throwable {
        final int code;
        if (!isInitialized()) {
            logUninitialized("activateDownloadAll");
            code = -1;
        } else {
            // The code returned by the downloader is passed through unchanged.
            code = DownloadManager.getInstance().downloaderResumeTaskAll();
            LogUtil.i("DownloaderManager", "activateDownloadAll: " + code);
        }
        return code;
    }

    @WithTryCatchRuntime
    public int pauseDownload(int videoId) throws Throwable {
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
                        // Only the first model with a matching video id is looked at. If its
                        // status is not 1 or 2, the loop stops and -1 is returned without checking
                        // later matches.
                        if (2 == downloadStatus || 1 == downloadStatus) {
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
    }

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
            // Any Throwable is handed to rethrow$, and its result is thrown.
            throw rethrow$(thrown);
        }
    }

    @WithTryCatchRuntime
    public int deleteDownload(int videoId) {
        return deleteDownload(videoId, null);
    }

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
                            if (1 == downloadStatus) {
                                needActivate = true;
                            }
                            MLog(EventNames.DOWNLOAD_OPERATION, "Delete", info, "");
                            // 删除任务
                            deleteTask(model);
                            // 删除缓存数据
                            DownloadManager.getInstance().downloaderDeleteOfflineCache(model.getDownloadDBInfo(), callable);
                            // A database failure is only logged. The model is still removed from
                            // the list and the call still returns 0.
                            try {
                                MGDBManager.getInstance(ImgoApplication.getContext())
                                        .getDownloadInfoDao().delete(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                                logException(e);
                            }
                            // The refresh flag is set after each deleted model, not once per call.
                            PreferencesUtil.putBoolean("download_need_refresh", true);
                            // 删除任务
                            iter.remove();
                            code = 0;
                            break;
                        }
                    }
                }
                // 删除完成后应该刷新一下
                sendEmptyMessage(3);
                // If a deleted model had status 1, activateDownload() runs after the lock is
                // released and the refresh message is sent. It resumes every remaining model with
                // status 2 or 6.
                if (needActivate) {
                    activateDownload();
                }
                LogUtil.i("DownloaderManager", "deleteDownload: " + code);
            }
            return code;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @WithTryCatchRuntime
    public int deleteDownloadList(List<DownloadModel> models) {
        return deleteDownloadList(models, null);
    }

    @WithTryCatchRuntime
    public int deleteDownloadList(List<DownloadModel> models, DownloadCallback callable) {
        try {
            int count = 0;
            if (!isInitialized()) {
                logUninitialized("deleteDownloadList");
            } else {
                boolean needActivate = false;
                synchronized (downloadModels) {
                    if (ListUtils.isEmpty(models) || ListUtils.isEmpty(downloadModels)) {
                        // This returns from inside the lock before any refresh message is sent, so
                        // an empty input list or an empty managed list returns 0 with no side
                        // effects.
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
                        // The count covers every non-null input model with download info, whether
                        // or not it was in downloadModels. So a list of three such models returns
                        // 3 even if only one was managed.
                        count++;
                    }
                    // 删除任务
                    downloadModels.removeAll(models);
                }
                // 删除完成后应该刷新一下
                sendEmptyMessage(3);
                if (needActivate) {
                    activateDownload();
                }
                LogUtil.i("DownloaderManager", "deleteDownloadList: " + count);
            }
            return count;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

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
                        // The reset to status 2 with zero sizes is written to the database before
                        // the task is started again. An update failure is logged and the restart
                        // still proceeds.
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
                        // The Counter is sent as JSON to activateTask, with count fixed at 1 for a
                        // restart.
                        Counter counter = new Counter();
                        counter.count = 1;
                        activateTask(model, true, JsonUtil.toJson(counter, Counter.class));
                        sendMessage(3, model);
                        code = 0;
                        break;
                    }
                }
            }
            LogUtil.i("DownloaderManager", "restartDownload: " + code);
        }
        return code;
    }

    @WithTryCatchRuntime
    public void addDownloaderListener(DownloadListener2 listener) {
        if (listener != null) {
            // The list is recreated if it is null. Adding a listener that equals one already
            // present does nothing.
            if (this.downloaderListeners == null) {
                this.downloaderListeners = new ArrayList<>();
            }
            if (!this.downloaderListeners.contains(listener)) {
                this.downloaderListeners.add(listener);
            }
        }
    }

    @WithTryCatchRuntime
    public void removeDownloaderListener(DownloadListener2 listener) {
        // Removal is skipped when the list is null or empty.
        if (!ListUtils.isEmpty(downloaderListeners)) {
            this.downloaderListeners.remove(listener);
        }
    }

    @WithTryCatchRuntime
    public void addTryExpressListener(OfflineTask therapeuticAreas) {
        if (therapeuticAreas != null) {
            // The list is recreated if it is null, and duplicates by equals are not added twice.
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

    @WithTryCatchRuntime
    public String getPlayUrl(int videoId) {
        try {
            // An empty string is returned when the manager is uninitialized, no model matches, or
            // the model has no download info.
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
            // The task type is set to 11 before the task starts, and the task id is replaced by
            // the id of the newly started task. The play URL is then read from that new id.
            model.setTaskType(11);
            model.setTaskID(DownloadManager.getInstance().downloaderStartTask(
                    model.getDownloadDBInfo(),
                    11,
                    "",
                    new InnerDownloaderMessageListener(model)));
            // Media type 1 takes the M3U8 path. Every other media type, including null-safe
            // defaults handled by the getter, takes the generic play URL.
            if (info.getMediaType() == 1) {
                playUrl = DownloadManager.getInstance().getOfflineM3U8Path(model.getTaskID());
            } else {
                playUrl = DownloadManager.getInstance().downloaderGetPlayUrl(model.getTaskID());
            }
            MLog(EventNames.OFFLINE_PLAY, "getPlayUrl", model.getDownloadInfo(), "Url:" + playUrl);
            return playUrl;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Serialized to JSON as the extra argument of activateTask during a restart.
     */
    public static final class Counter {
        public int count;
    }
}
