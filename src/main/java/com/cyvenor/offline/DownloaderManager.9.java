package com.cyvenor.offline;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.net.entity.DownloadDBInfo;
import com.cyvenor.ui.ImgoApplication;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloaderManager {
    public static final class Counter {
        public int count;
    }

    public static final class EventNames {
        public static final String OFFLINE_PLAY = "Offline-Play";
        public static final String OFFLINE_PLAY_CHECK = "Offline-Play-Check";
        public static final String OFFLINE_PLAY_ERROR = "Offline-Play-Error";
        public static final String DOWNLOAD_REMOVE_CACHE = "Download-Remove-Cache";
        public static final String DOWNLOAD_FINISH = "Download-Finish";
        public static final String DOWNLOAD_MD5_CHECK = "Download-MD5-Check";
        public static final String DOWNLOAD_ERROR = "Download-Error";
        public static final String DOWNLOAD_PROGRESS = "Download-Progress";
        public static final String DOWNLOAD_MEDIATYPE_CHANGED = "Download-MediaType-Changed";
        public static final String DOWNLOAD_RESUME = "Download-Resume";
        public static final String DOWNLOAD_FREE = "Download-Free";
        public static final String DOWNLOAD_SLOW = "Download-Slow";
        public static final String DOWNLOAD_OPERATION = "Download-Operation";
    }

    public static boolean debugEnabled;    // 倒计时是否仍在进行 (当前值不为 0)
    public static int activeTrialSecond;   // 倒计时的当前值

    private List<DownloadListener2> downloaderListeners = new ArrayList<>();
    private List<OfflineTask> finishedTasks = new ArrayList<>();

    @WithTryCatchRuntime
    private static void logi(String event, String operation, DownloadInfo info, String message) {
        String name;
        String statusString;
        String size;
        String speed;
        String mediaType;
        String filePath;
        String videoId;
        // A null info logs every field as an empty string rather than failing.
        if (info != null) {
            videoId = String.valueOf(info.videoId);
            name = info.name;
            statusString = getDownloadStatusString(info.status);
            // Size is rendered as complete/total, e.g. 512 and 2048 give "512/2048".
            size = info.completeSize + "/" + info.totalSize;
            speed = String.valueOf(info.speed);
            mediaType = String.valueOf(info.mediaType);
            filePath = String.valueOf(info.filePath);
        } else {
            name = "";
            videoId = "";
            statusString = "";
            size = "";
            speed = "";
            mediaType = "";
            filePath = "";
        }
        // The format uses positional indices, so the argument order must keep matching %1$s
        // through %11$s.
        MLog.WFDOWNLOAD.logi("DownloaderManager",
                String.format("[%1$s] Operation(%2$s) VideoId(%3$s) Name(%4$s) MediaType(%5$s) Status(%6$s) Size(%7$s) Speed(%8$s) NetworkType(%9$s) Message(%10$s) Path(%11$s)",
                event, operation, videoId, name, mediaType, statusString, size, speed, NetWorkObserver.getCurrentNetworkString(), message, filePath));
    }

    @WithTryCatchRuntime
    private void logi(String operation, String taskId, DownloadDBInfo dbInfo, String errorCode) throws Throwable {
        String name;
        String status;
        String size;
        String speed;
        String mediaType;
        String fileMD5;
        String fileMD5Calc;
        String vipSpeed;
        String trialTime;
        // With no dbInfo every field is logged as an empty string. Only operation, taskId and
        // errorCode still carry values.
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

    static class InnerHandler extends Handler {
        /**
         * The handler holds the manager weakly, so queued messages do not keep it alive. Messages
         * arriving after it is collected are dropped.
         */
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
            DownloaderManager manager = mReference.get();
            if (manager == null) {
                return;
            }
            // msg.what selects the event. 1, 2, 3 and 4 notify listeners, 9 is the countdown tick,
            // 81 to 86 and 97 show a long toast, and 87, 88, 89 and 96 only write a log line. Any
            // other value is ignored.
            switch (msg.what) {
                case 1: {
                    // A null or empty listener list skips the cast and the loop. msg.obj itself is
                    // not null-checked here, so listeners may receive a null model, unlike case 4.
                    if (!ListUtils.isEmpty(manager.downloaderListeners)) {
                        DownloadModel targetModel = (DownloadModel) msg.obj;
                        for (DownloadListener2 s : manager.downloaderListeners) {
                            s.onDownloadAdded(targetModel);
                        }
                    }
                    break;
                }
                case 9: {
                    // A null payload is ignored entirely: the statics keep their old values and no
                    // task ticks.
                    Integer activeTrial = (Integer) msg.obj;
                    if (activeTrial != null) {
                        // The statics are updated before the tasks are ticked, so a task reading
                        // them inside onTick sees the new value. For example, 30 gives
                        // activeTrialSecond 30 and debugEnabled true, and 0 gives false.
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
                case 2: {
                    if (!ListUtils.isEmpty(manager.downloaderListeners)) {
                        DownloadModel targetModel = (DownloadModel) msg.obj;
                        for (DownloadListener2 s : manager.downloaderListeners) {
                            s.onDownloadUpdated(targetModel);
                        }
                    }
                    break;
                }

                case 3: {
                    if (!ListUtils.isEmpty(manager.downloaderListeners)) {
                        DownloadModel targetModel = (DownloadModel) msg.obj;
                        for (DownloadListener2 s : manager.downloaderListeners) {
                            s.onDownloadRemoved(targetModel);
                        }
                    }
                    break;
                }
                case 4: {
                    DownloadModel targetModel = (DownloadModel) msg.obj;
                    if (targetModel != null) {
                        // The broadcast goes out for every non-null finished model, before the
                        // check for remaining work. Receivers get it whether or not more downloads
                        // are pending.
                        Intent intent = new Intent("com.rallerel.imgo.activity.action.DOWNLOAD_NEW_VIDEO_READY");
                        LocalBroadcastManager.getInstance(ImgoApplication.getContext()).sendBroadcast(intent);
                        boolean uncompleted;
                        try {
                            uncompleted = manager.existUncompletedDownload();
                        } catch (Throwable thrown) {
                            // The throw keyword tells the compiler this branch ends, so
                            // uncompleted is definitely assigned below. rethrowUnchecked never
                            // actually returns.
                            throw rethrowUnchecked(thrown);
                        }
                        // While other downloads remain, the toast names the finished item, and an
                        // empty name shows no toast. Once none remain, the local video id list is
                        // refreshed and the no-more-tasks toast is shown instead.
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
                        // Listeners hear of a finish only after the toast, and only for a non-null
                        // model.
                        if (!ListUtils.isEmpty(manager.downloaderListeners)) {
                            for (DownloadListener2 s : manager.downloaderListeners) {
                                s.onDownloadFinished(targetModel);
                            }
                        }
                    }
                    break;
                }

                case 82: {
                    ToastUtil.showToastLong(com.cyvenor.live.R.string.network_unavailable);
                    break;
                }
                case 83: {
                    ToastUtil.showToastLong(R.string.moreapp_nosdcard);
                    break;
                }
                case 81: {
                    ToastUtil.showToastLong(R.string.sdcard_not_enough_space);
                    break;
                }
                case 84: {
                    ToastUtil.showToastLong(R.string.sdcard_io_exception);
                    break;
                }
                case 85: {
                    ToastUtil.showToastLong(R.string.video_file_deleted);
                    break;
                }
                case 97: {
                    ToastUtil.showToastLong(R.string.str_retry_download);
                    break;
                }
                case 86: {
                    ToastUtil.showToastLong(R.string.cache_dir_cant_write);
                    break;
                }
                case 87: {
                    LogUtil.i("DownloaderManager", "mDownloadFreeCallBack.onFreeDefinitionFailed");
                    break;
                }
                case 88: {
                    LogUtil.i("DownloaderManager", "mDownloadFreeCallBack.onGetFreeUrlFailed");
                    break;
                }
                case 89: {
                    LogUtil.i("DownloaderManager", "mDownloadFreeCallBack.onSyncOrderFailed");
                    break;
                }
                case 96: {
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

    final class InnerDownloaderMessageListener extends DownloadMessageListener {
        private DownloadModel downloadModel;
        private long createTime;
        private long completeSize;
        private long lastCompleteSize;
        private long mStartTime;
    }
}
