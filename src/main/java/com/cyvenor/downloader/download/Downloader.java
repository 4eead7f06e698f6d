/*
 * Runs one video download task, from the address request to the finished file, and reports each
 * stage. startTask checks network and storage, then asks a first-layer service through TaskStarter
 * for a relative address. Its callback hands that address, or a short failure marker, to
 * startDownload, which starts an InnerDownloadThread. That thread takes downloadLock and joins the
 * address to each domain to fetch the signed CDN address from the second layer. It then waits for
 * the free-traffic query and either writes an MP4 with ranged HTTP reads or polls
 * DownloadHlsManager for an HLS task. The shared dbInfo holds status and progress:
 * setNetworkStatus, pause, block and delete change its status from other threads, and the read
 * loops stop once it is no longer DOWNLOADING, with outcomes sent through DownloadCallback and
 * StatisticsReporter.
 */
package com.cyvenor.downloader.download;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.cdn.CdnAuth;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.downloader.dir.DownloadDirManager2;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.downloader.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.downloader.net.entity.DownloadData;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.cyvenor.net.entity.VideoDownloadUrlEntity;
import com.cyvenor.downloader.p2p.mg.DownloadHlsManager;
import com.cyvenor.downloader.statistics.report.StatisticsReporter;
import com.cyvenor.downloader.util.CpuAbiUtil;
import com.cyvenor.downloader.util.DownloadLog;
import com.rallerel.imgo.util.Md5Util;
import com.cyvenor.irouting.okhttp.HttpConnection;
import com.cyvenor.irouting.okhttp.HttpDnsException;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpFormatException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class Downloader {
    private static final String TAG = "DownloadSDK_1.0.93_2";
    /**
     * Task states kept in dbInfo's status. Both read loops run only while the status is
     * DOWNLOADING, so writing any other value from another thread is how a running download is
     * stopped. BLOCK_RESTART in particular makes the thread call onDownloadResume when it ends,
     * instead of handling its result.
     */
    public static final int DOWNLOADING = 1;
    public static final int BLOCK = 2;
    public static final int PAUSE = 3;

    public static final int COMPLETE = 4;
    public static final int FAILED = 5;
    public static final int FAILED_NO_NET = 6;
    public static final int DELETE = 7;
    public static final int FILESYS_ERR = 8;
    public static final int FREE_NOT_ALLOW = 9;
    public static final int MD5_CHECK_FAILED = 10;
    public static final int BLOCK_RESTART = 11;

    /**
     * Transient failure states set by reportFailure. When a callback is set, updateStatus rewrites
     * each of them to FAILED and sends error codes 71 to 79, or 70 for FAILED_0. FILESYS_ERR_NO is
     * kept as it is and sent as error 1.
     */
    public static final int FAILED_1 = 51;
    public static final int FAILED_2 = 52;
    public static final int FAILED_3 = 53;
    public static final int FAILED_4 = 54;
    public static final int FAILED_5 = 55;
    public static final int FAILED_6 = 56;
    public static final int FAILED_7 = 57;
    public static final int FAILED_8 = 58;
    public static final int FAILED_9 = 59;
    public static final int FAILED_0 = 60;
    public static final int FILESYS_ERR_NO = 81;

    /**
     * Reasons passed to reportFailure, each of which picks a status. For example, FAILE_TYPE_3
     * becomes FAILED_3 and so error 73, while FAILE_TYPE_0 becomes plain FAILED and error 7.
     */
    public enum FaileType {
        FAILE_TYPE_0,// 链接地址为空
        FAILE_TYPE_1,// 没有可用域名
        FAILE_TYPE_2,// 获取下载地址失败
        FAILE_TYPE_3,// 获取下载地址失败（重试）
        FAILE_TYPE_4,// 下载文件失败
        FAILE_TYPE_5,// 下载文件失败（重试）
        FAILE_TYPE_6,// 目标文件无法写
        FAILE_TYPE_7,// HLS创建失败
        FAILE_TYPE_DNS_ERROR,//DNS解析失败
        FAILE_TYPE_NET_0,//本地网络异常
        FAILE_TYPE_BUSINESS_ERROR// 业务类错误
    }

    /**
     * Milliseconds. Used as the connect and read timeout for the second-layer and file
     * connections, and as the first-layer request timeout.
     */
    private static final int TIME_OUT = 30000;
    /**
     * Upper bound for the domain index in doDownload. The loop runs from 0 to min(5, size - 1)
     * inclusive, so a list of ten domains tries indices 0 through 5.
     */
    private static final int MAX_DOMAIN_COUNT = 5;
    /**
     * May be null. Most notifications check it first, and several status changes are only written
     * when it is set.
     */
    private DownloadCallback callback;// 状态监听器
    /**
     * Read and written both by the caller's threads and by the download thread; its status is the
     * signal the read loops poll.
     */
    protected DownloadInfo dbInfo;
    /**
     * Latest download thread. startDownload flags the previous one as stopped before replacing it,
     * and delete and deleteOfflineCache interrupt it.
     */
    private InnerDownloadThread downloadThread;

    /**
     * Set by the constructor, but downloadFileHls replaces it with the id returned by
     * createDownloadTask; later HLS calls and callbacks then use that id.
     */
    private int taskId = -1;
    private int taskType = -1;
    /**
     * Read from the "switchCDN" key of exInfo. When it is 1, every domain attempt in doDownload
     * carries the failed-host list.
     */
    private int switchCdn = 0;//是否切换cdn，1表示必须切换
    private Context mContext;
    /**
     * Remembers which branch of isNetworkAllowed logged last (1 to 6). The per-read checks in the
     * read loops therefore log only when the branch changes, not on every buffer.
     */
    private int networkLogState = 0; // 避免下载网络日志刷屏
    /**
     * Counts restarts through startTask after a second-layer code from 620 to 629. It is only set
     * back to 0 when the limit is reached and the task fails with FAILE_TYPE_3.
     */
    private int secondLayerRetryTimes = 0;

    private StatisticsReporter reporter;
    /**
     * Changed here only by startTask, which adds one when a start is requested while the status is
     * BLOCK_RESTART and the lock is held.
     */
    private int retryCount = 0;
    /**
     * Taken by doDownload on the download thread and released when the attempt ends. isLocked
     * reports whether any thread holds it, which is how startTask and InnerDownloadThread.run
     * detect a running download.
     */
    private ReentrantLock downloadLock = new ReentrantLock();
    private TaskManager mTaskManager;
    private TaskStarter mTaskStarter;

    /**
     * Rebuilt by each startTask and sent as the tid value of every report, so all reports of one
     * start share it.
     */
    private String taskTag;
    /**
     * 0 is mobile, 1 is Wi-Fi and 2 is none, as given to setNetworkStatus. It starts from
     * DownloadManager.networkStatus.
     */
    private int networkType = DownloadManager.networkStatus;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Reset at the start of each doDownload. sendCdn3Error sets it, so only the first third-layer
     * report of an attempt is sent. It also decides whether a later read exception is coded
     * 99.2000 or 33.2000.
     */
    private boolean cdnErrorReported = false;
    private String exInfo = "";//扩展参数，用来标识是否切换cdn
    /**
     * Cleared when the thread starts and set once a read loop begins. A later doDownload on the
     * same thread then passes 3 as the retry value of its reports.
     */
    private boolean downloadingStarted = false;//是否真正启动下载

    /**
     * The caller's info is wrapped in a new DownloadInfo. Failed hosts, the CDN retry count and
     * both speeds are reset, so a new task starts without the counters of an earlier run.
     */
    public Downloader(Context context, DownloadInfo info, int taskId, int taskType, String exinfo) {
        mContext = context;
        this.taskId = taskId;
        this.taskType = taskType;
        this.exInfo = exinfo;
        // taskId is already assigned, so the parse log names the right task; dbInfo is not set yet
        // and is not used by parseExInfo.
        parseExInfo(this.exInfo);//初始化switchCdn;
        dbInfo = new DownloadInfo(info);
        dbInfo.addFailedHost("");
        dbInfo.setCdnRetryCount(0);
        dbInfo.setSpeed(0);
        dbInfo.setVipSpeed(0);
        // Null sizes become 0 because later code unboxes them in arithmetic such as checkStorage,
        // where a null Long would throw NullPointerException.
        if (dbInfo.getCompleteSize() == null) {
            dbInfo.setCompleteSize(0L);
        }
        if (dbInfo.getTotalSize() == null) {
            dbInfo.setTotalSize(0L);
        }

        reporter = StatisticsReporter.getInstance(mContext);

        // 初始化线程池
        mTaskManager = new TaskManager(ThreadManager.getSdkExecutorService(), false);
        // The first-layer request in startTask goes through this TaskStarter, whose TaskManager
        // runs on the SDK executor from ThreadManager.
        mTaskStarter = new TaskStarter(mContext, mTaskManager, null);
    }

    public void setCallback(DownloadCallback callBck) {
        callback = callBck;
    }

    public DownloadInfo getDownloadDBInfo() {
        return dbInfo;
    }

    /**
     * Unlike the constructor, this path does not reset failed hosts, the CDN retry count or the
     * speeds, and does not replace null sizes with 0.
     */
    public void setDownloadDBInfo(DownloadInfo info) {
        dbInfo = new DownloadInfo(info);
    }

    /**
     * A new exInfo without a switchCDN key, or one that is not JSON, leaves switchCdn at its old
     * value.
     */
    public void setExInfo(String exinfo) {
        exInfo = exinfo;
        parseExInfo(exInfo);
    }

    public int getTaskID() {
        return taskId;
    }

    public void setTaskID(int id) {
        taskId = id;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int type) {
        taskType = type;
    }

    public int getMediaType() {
        return dbInfo.getMediaType();
    }

    /**
     * Media type 0 is an MP4 played from its file path, or an empty string when the path is null.
     * Any other type asks DownloadHlsManager for the play address of taskId.
     */
    public String getPlayUrl() {
        if ((getMediaType() == 0)) {
            return dbInfo.getFilePath() == null ? "" : dbInfo.getFilePath();
        } else {
            return DownloadHlsManager.getInstance().getPlayUrl(taskId);
        }
    }

    /**
     * True while any thread holds the lock, not only the current one.
     */
    private boolean isLocked() {
        return downloadLock.isLocked();
    }

    private void lock() {
        downloadLock.lock();
    }

    /**
     * Releasing only when the current thread holds the lock lets the many exit paths call this
     * freely. A call from another thread, or a second call after release, does nothing instead of
     * throwing IllegalMonitorStateException.
     */
    private void unlock() {
        if (downloadLock.isLocked() && downloadLock.isHeldByCurrentThread()) {
            downloadLock.unlock();
        }
    }

    /**
     * 网络状态变化：0 移动网络，1 wifi，2 无网络
     */
    @WithTryCatchRuntime
    public void setNetworkStatus(int status) {
        // Only a change of network type is acted on, and a repeat of the same value returns at
        // once. Offline-play tasks (type 11) do not download, so they ignore every change.
        if (this.networkType != status) {
            this.networkType = status;
            // 任务类型11为离线播放任务
            if (11 != taskType) {
                if (status == 0) {
                    boolean isDownloadNonWifi = PreferencesUtil.getBoolean("me_setting_download_non_wifi", false);
                    DownloadLog.log("taskID: " + taskId + ", FreeManager.isDownloadOrdered=" + DownloadHelper.isDownloadOrdered() + "  isDownloadNonWifi=" + isDownloadNonWifi + ", ClickContinueDownload=" + dbInfo.isClickContinueDownload());
                    // Mobile data is allowed when free traffic is ordered, the user allowed
                    // non-Wi-Fi downloads, or the user chose to continue this task. A waiting task
                    // then resumes through the callback. A running task with free traffic ordered
                    // is set to BLOCK_RESTART, so its loop exits and the thread calls
                    // onDownloadResume, which restarts it with a new free-traffic query.
                    if (DownloadHelper.isDownloadOrdered() || isDownloadNonWifi || dbInfo.isClickContinueDownload()) {
                        DownloadLog.log("taskID: " + taskId + ", [EVENT_NETWORK_MOBILE]EVENT_NETWORK_MOBILE " + dbInfo.getStatus());
                        if (dbInfo.getStatus() == FAILED_NO_NET || dbInfo.getStatus() == BLOCK) {
                            DownloadLog.log("taskID: " + taskId + ", [EVENT_NETWORK_MOBILE]getStatus : " + dbInfo.getStatus());
                            if (callback != null) {
                                callback.onDownloadResume(taskId, dbInfo, "");
                            }
                        } else if (DownloadHelper.isDownloadOrdered() && DOWNLOADING == dbInfo.getStatus()) {
                            dbInfo.setStatus(BLOCK_RESTART);
                        }
                    } else {
                        // 未开通免流，当前非wifi网络，需要弹出通知进行续播
                        DownloadLog.log("taskID: " + taskId + ", 进入了免流提示框通知" + dbInfo.getStatus());
                        // 如果是下载中，或者断线这种暂停状态，下载进度设置成block，然后有回调到上层处理
                        if (dbInfo.getStatus() == DOWNLOADING || dbInfo.getStatus() == FAILED_NO_NET) {
                            // Without permission, a running or no-network task becomes BLOCK and
                            // error 9 is sent. With no callback set, the status stays as it was,
                            // and a running loop stops on its own when isNetworkAllowed returns
                            // -2.
                            if (callback != null) {
                                dbInfo.setStatus(BLOCK);//续播后的状态修改为block
                                callback.onDownloadError(taskId, dbInfo, 9, "");
                            }
                        }
                    }
                } else if (status == 1) {
                    DownloadLog.log("taskID: " + taskId + ", EVENT_NETWORK_WIFI_ON: " + dbInfo.getStatus());
                    // On Wi-Fi a waiting task resumes. A running task that used a free-traffic
                    // address drops it and is set to BLOCK_RESTART, so it restarts on the normal
                    // address.
                    if (dbInfo.getStatus() == FAILED_NO_NET || dbInfo.getStatus() == BLOCK) {
                        if (callback != null) {
                            callback.onDownloadResume(taskId, dbInfo, "");
                        }
                    } else if (!TextUtils.isEmpty(dbInfo.getFreeUrl()) && DOWNLOADING == dbInfo.getStatus()) {
                        //免流下载时需要修改为普通下载
                        dbInfo.setFreeUrl(null);
                        dbInfo.setStatus(BLOCK_RESTART);
                    }
                } else if (status == 2) {
                    // Loss of network is only logged here; the read loops notice it through
                    // isNetworkAllowed or a failing read.
                    DownloadLog.log("taskID: " + taskId + ", EVENT_NETWORK_OFF " + dbInfo.getStatus());
                }
            }
        }
    }

    /**
     * 启动任务
     */
    @WithTryCatchRuntime
    public int startTask() {
        // 0 means the offline task was set up or the first-layer request was sent, 1 means a
        // download is already running, and -1 means the task could not start. The download itself
        // is reported later through the callback.
        int result = 0;
        if (11 == taskType) {
            // An HLS offline task is created over the hls folder below the file path; "/sd/v" and
            // "/sd/v/" both give "/sd/v/hls". An MP4 offline task needs no setup and only logs.
            if (1 == dbInfo.getMediaType()) {
                String filePath = dbInfo.getFilePath();
                if (!filePath.endsWith(File.separator)) {
                    filePath = filePath.concat(File.separator);
                }
                String path = filePath + "hls";
                int ret = DownloadHlsManager.getInstance().createOfflinePlayTask(taskId, dbInfo.getVideoId().toString(), dbInfo.getDefinition().toString(), dbInfo.getFileID(), path);
                if (ret < 0) {
                    DownloadLog.log("taskID: " + taskId + ", hls create task failed");
                    result = -1;//离线任务创建失败
                } else {
                    DownloadLog.log("taskID: " + taskId + ", hls offline play, videoID: " + dbInfo.getVideoId() + ", definition: " + dbInfo.getDefinition() + ", FileMD5:" + dbInfo.getFileMD5() + ", FileMD5Calc:" + dbInfo.getFileMD5Calc() + ", filePath: " + path);
                }
            } else {
                DownloadLog.log("taskID: " + taskId + ", mp4 offline play, videoID: " + dbInfo.getVideoId() + ", definition: " + dbInfo.getDefinition() + ", FileMD5:" + dbInfo.getFileMD5() + ", FileMD5Calc:" + dbInfo.getFileMD5Calc());
            }
        } else {
            DownloadLog.log("taskID: " + taskId + ", [startTask]download start, videoID: " + dbInfo.getVideoId());
            // A task that is already DOWNLOADING, or whose lock is held, is not started again.
            // Because the start path below sets DOWNLOADING first, BLOCK_RESTART can only reach
            // this check while the lock is held.
            if (this.dbInfo.getStatus() == DOWNLOADING || isLocked()) {
                if (BLOCK_RESTART == dbInfo.getStatus()) {
                    DownloadLog.log("taskID: " + taskId + ", status is downloading or lock is locked, switch status from block_restart to block ");
                    retryCount++;
                }
                DownloadLog.log("taskID: " + taskId + ", status is downloading or lock is locked, status: " + dbInfo.getStatus() + ", locked: " + isLocked());
                result = 1;
            } else {
                // DOWNLOADING is set before the checks so the progress callback shows the task as
                // started. Each failing check below overwrites it.
                dbInfo.setStatus(DOWNLOADING);
                dbInfo.setSdkVersion("1.0.93_2");
                dbInfo.addFailedHost("");
                dbInfo.setCdnRetryCount(0);
                if (callback != null) {
                    callback.onDownloadProgress(taskId, dbInfo, "");
                }

                // No network at all gives FAILED and error 2, and no request is sent.
                if (!NetworkUtil.isNetworkAvailable()) {
                    DownloadLog.log("taskID: " + taskId + ", start task no network");
                    dbInfo.setStatus(FAILED);
                    if (callback != null) {
                        callback.onDownloadError(taskId, dbInfo, 2, "");
                    }
                    result = -1;
                } else {
                    // -1 gives FAILED and error 8, and -2 gives BLOCK and error 9. Both status
                    // changes happen only when a callback is set; either way the task is not
                    // started.
                    int ret = isNetworkAllowed();
                    if (ret < 0) {
                        DownloadLog.log("taskID: " + taskId + ", download - network not permitted, pause mission");
                        if (callback != null) {
                            if (ret == -1) {
                                dbInfo.setStatus(FAILED);
                                callback.onDownloadError(taskId, dbInfo, 8, "");
                            } else if (ret == -2) {
                                dbInfo.setStatus(BLOCK);
                                callback.onDownloadError(taskId, dbInfo, 9, "");
                            }
                        }
                        result = -1;
                    } else if (!StorageUtil.externalStorageAvailable()) {
                        // Unavailable external storage gives FAILED and error 3.
                        DownloadLog.log("taskID: " + taskId + ", download - sd card unavailable, return");
                        dbInfo.setStatus(FAILED);
                        if (callback != null) {
                            callback.onDownloadError(taskId, dbInfo, 3, "");
                        }
                        result = -1;
                    } else {
                        Integer videoId = dbInfo.getVideoId();
                        Integer definition = dbInfo.getDefinition();

                        // Missing ids are sent as 0 rather than left out of the request.
                        videoId = videoId == null ? 0 : videoId;
                        definition = definition == null ? 0 : definition;

                        String urlPath; //first url
                        ImgoHttpParams params = new ImgoHttpParams();
                        params.put("videoId", videoId);
                        params.put("definition", definition);

                        // Media type 1 asks the HLS address service; any other type asks the MP4
                        // one.
                        if (dbInfo.getMediaType().equals(1)) {
                            urlPath = DownloadManager.initInfo.hlsDownloadUrl;
                        } else {
                            urlPath = DownloadManager.initInfo.mp4DownloadUrl;
                        }

                        DownloadLog.log("taskID: " + taskId + ", [startTask]url path= " + urlPath);
                        final long startTime = System.currentTimeMillis();
                        // The tag joins "VD_", the device id and startTime as formatted by
                        // DateUtil.
                        taskTag = "VD_" + AppBaseInfoUtil.getDeviceId() + "_" + DateUtil.getTimeSFMNone(startTime);
                        if (callback != null) {
                            callback.onDownloadRequest(taskId, dbInfo, "10");// 开始走业务网关获取播放地址
                        }

                        DownloadLog.log("taskID: " + taskId + ", first request url " + urlPath);
                        // The request runs on the executor, and startTask returns 0 before it
                        // ends. Every outcome below ends in startDownload or in an error callback.
                        mTaskStarter.setTimeout(TIME_OUT).startTask(urlPath, params, new ImgoHttpCallBack() {
                            @Override
                            public java.lang.reflect.Type getResultType() {
                                // Makes the response body parse into DataEntity before success or
                                // previewCache receives it.
                                return VideoDownloadUrlEntity.DataEntity.class;
                            }

                            @Override
                            public void previewCache(Object data) {
                                // Cached data goes to an empty handler, so only a fresh response
                                // starts a download.
                                handlePreviewData((VideoDownloadUrlEntity.DataEntity) data);
                            }

                            @Override
                            public void success(Object data) {
                                handleFirstLayerResponse((VideoDownloadUrlEntity.DataEntity) data);
                            }

                            public void handlePreviewData(VideoDownloadUrlEntity.DataEntity entity) {

                            }

                            public void handleFirstLayerResponse(VideoDownloadUrlEntity.DataEntity entity) {
                                // Final URL of this request after any redirects. It is used as the
                                // url of each first-layer report.
                                String url = getTraceObject().getFinalUrl();
                                DownloadLog.log("taskID: " + taskId + ", first layer response success ");
                                String secondLayerUrl = null;
                                // Every path ends in the finally block's startDownload. A null
                                // entity, or a missing or empty download URL, passes null, which
                                // the thread reports as FAILE_TYPE_0.
                                try {
                                    if (entity == null) {
                                        DownloadLog.log("taskID: " + taskId + ", first layer response failed, entity == null");
                                    } else {
                                        VideoDownloadUrlEntity.DownloadUrlEntity downloadUrl = entity.downloadUrl;
                                        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl.url)) {
                                            DownloadLog.log("taskID: " + taskId + ", first layer request url is null, return");
                                        } else {
                                            secondLayerUrl = downloadUrl.url;
                                            try {
                                                // The gsid query value of the second-layer address
                                                // is added to the success report. A parse failure
                                                // only skips that report.
                                                String gSessionId = Uri.parse(secondLayerUrl).getQueryParameter("gsid");
                                                reportDownloadEvent(0, url, "", gSessionId, "", 1, 200, startTime);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }

                                            if (dbInfo != null) {
                                                boolean fileSizeChanged = false;
                                                // A change counts only when both the old and new
                                                // values are present and differ, for example stored
                                                // "1048576" and new "2097152". A missing value on
                                                // either side is not a change.
                                                if (!TextUtils.isEmpty(dbInfo.fileSize) && !TextUtils.isEmpty(downloadUrl.fileSize) && !TextUtils.equals(dbInfo.fileSize, downloadUrl.fileSize)) {
                                                    fileSizeChanged = true;
                                                }

                                                boolean fileMD5Changed = false;
                                                if (!TextUtils.isEmpty(dbInfo.fileMD5) && !TextUtils.isEmpty(downloadUrl.md5) && !TextUtils.equals(dbInfo.fileMD5, downloadUrl.md5)) {
                                                    fileMD5Changed = true;
                                                }

                                                // Stored size and MD5 are only replaced by non-empty
                                                // values. A missing value keeps the old one and is
                                                // reported as 105003 or 105005.
                                                if (!TextUtils.isEmpty(downloadUrl.fileSize)) {
                                                    dbInfo.setFileSize(downloadUrl.fileSize);
                                                } else {
                                                    DownloadLog.log("taskID: " + taskId + ", first file size is null ");
                                                    reportDownloadEvent(0, url, "105003", "", downloadUrl.toString()
                                                            , 0, 200, startTime);
                                                }
                                                if (!TextUtils.isEmpty(downloadUrl.md5)) {
                                                    dbInfo.setFileMD5(downloadUrl.md5);
                                                } else {
                                                    DownloadLog.log("taskID: " + taskId + ", first md5 is null ");
                                                    reportDownloadEvent(0, url, "105005", "", downloadUrl.toString()
                                                            , 0, 200, startTime);
                                                }

                                                // Resetting completeSize to 0 makes the next range
                                                // request start at byte 0, so bytes written for the
                                                // old file are overwritten rather than joined to the
                                                // new one.
                                                if (fileSizeChanged || fileMD5Changed) {
                                                    dbInfo.setCompleteSize(0L);// 这里相当于reset操作
                                                    DownloadLog.log("taskID: " + taskId + ", need reDownload, fileSizeChanged: " + fileSizeChanged + ", fileMD5Changed: " + fileMD5Changed);
                                                }
                                                if (fileSizeChanged) {
                                                    reportDownloadEvent(0, url, "105002", "", ""
                                                            , 0, 200, startTime);
                                                }

                                                if (fileMD5Changed) {
                                                    reportDownloadEvent(0, url, "105004", "", ""
                                                            , 0, 200, startTime);
                                                }
                                            }

                                            // Lets the app see the updated size and MD5 before the
                                            // download thread starts.
                                            if (callback != null) {
                                                callback.onDownloadProgress(taskId, dbInfo, "");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DownloadLog.log("taskID: " + taskId + ", first layer failed try catch: " + url + ", url: " + secondLayerUrl);
                                } finally {
                                    DownloadLog.log("taskID: " + taskId + ", first layer request success" + "，second layer url: " + secondLayerUrl);
                                    startDownload(secondLayerUrl);
                                }
                            }

                            @Override
                            public void failed(int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                                try {
                                    String url = getTraceObject().getFinalUrl();
                                    String errorCode;
                                    String errorMsg;
                                    String responseHeader = getTraceObject().getResponseHeader() == null ? "" : getTraceObject().getResponseHeader().toString();
                                    String response = getTraceObject().getResponse();
                                    DownloadLog.log("taskID: " + taskId + ", first layer failed responseHeader: " + responseHeader + ", response: " + response);
                                    DownloadLog.log("taskID: " + taskId + ", first layer failed code: " + code + ", httpStatus: " + httpStatus + ", info: " + info);
                                    DownloadLog.log("taskID: " + taskId + ", first layer failed url: " + url);
                                    // 判断是否是检测code
                                    if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                                        DownloadLog.log("taskID: " + taskId + ", errorType: " + getErrorType() + ", code: " + code + ", info: " + info);
                                        reportDownloadEvent(0, url, "105000", "", info
                                                , 1, 200, startTime);

                                        // Codes 10007 and 10100 fail the task with error 20 and
                                        // the server message. Any other business code sends
                                        // "BUSINESS_ERROR" to startDownload; being shorter than 15
                                        // characters, it is treated as a marker and gives
                                        // FAILE_TYPE_BUSINESS_ERROR.
                                        if (10007 == code || 10100 == code) {
                                            dbInfo.setStatus(Downloader.FAILED);
                                            callback.onDownloadError(taskId, dbInfo, 20, info);
                                        } else {
                                            startDownload("BUSINESS_ERROR");
                                        }
                                    } else {
                                        // The report code is "101" plus the status, so 404 gives
                                        // "101404". A status of -2 gives "103000", a 200 with
                                        // HttpFormatException gives "102000", and -1 gives
                                        // "11.-1".
                                        errorCode = "101" + String.valueOf(httpStatus);
                                        errorMsg = info;
                                        if (httpStatus == -2) {
                                            errorCode = "103000";
                                        } else if (httpStatus == HttpURLConnection.HTTP_OK) {
                                            if (e instanceof HttpFormatException) {
                                                errorCode = "102000";
                                                DownloadLog.log("taskID: " + taskId + ", http status ok, e: " + e.toString());
                                            }
                                        } else if (httpStatus == -1) {
                                            errorCode = "11." + String.valueOf(httpStatus);
                                        }
                                        reportDownloadEvent(-1, url, errorCode, errorCode, errorMsg
                                                , 1, httpStatus, startTime);
                                        // The status text becomes the thread's address. "-3" maps
                                        // to the DNS failure, "0" to the local network failure,
                                        // and any other short text such as "404" to FAILE_TYPE_0.
                                        startDownload(httpStatus + "");
                                    }
                                } catch (Throwable throwable) {
                                    DownloadLog.log(throwable.toString());
                                }
                            }
                        });
                    }
                }
            }
        }
        return result;
    }

    /**
     * 任务运行逻辑体
     *
     * @param realUrl
     */
    @WithTryCatchRuntime
    protected void startDownload(@Nullable String realUrl) {
        // The old thread is only flagged, not interrupted or joined, and its loops exit at their
        // next check. While it still holds downloadLock, the new thread's run sees the lock taken
        // and blocks the task.
        if (downloadThread != null) downloadThread.setStopped(true);
        downloadThread = new InnerDownloadThread(realUrl);
        downloadThread.setName("mgtvdl_downloadSDK");
        downloadThread.start();
    }

    /**
     * 通过二层地址获取真实cdn地址
     */
    @WithTryCatchRuntime
    protected DownloadData getDownloadRealUrl(String url, int needReport, int retry) {
        // Returns null on every failure, except a second-layer "error" with code 620 to 629,
        // which is returned as is. On success it also stores the signed video URL, the IDC
        // and the nid in dbInfo. Only a result of -1 from isNetworkAllowed stops it; -2 still
        // fetches.
        if (TextUtils.isEmpty(url)) {
            DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - origin url is invalid");
            return null;
        }

        if (-1 == isNetworkAllowed()) {
            DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - network not allowed");
            return null;
        }

        try {
            // Only spaces are encoded; every other character is sent as given.
            url = url.replace(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }

        InputStream is = null;
        final long startTime = System.currentTimeMillis();
        String cdnIP = "";
        HttpConnection connection = null;

        try {
            connection = new HttpConnection(new URL(url));
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", CpuAbiUtil.getUA());

            int status = connection.getResponseCode();
            // The DNS result is read only from the first connection, so reports name the first
            // host's addresses even after a redirect.
            cdnIP = connection.getDnsResult().ips;
            DownloadLog.log("second ips: " + cdnIP);
            connection.onResponseReceived();
            // Redirects are followed by hand for as long as 301 or 302 comes back, and each hop
            // opens a new connection with the same timeouts and User-Agent. A hop without Location
            // returns null without a report.
            while (status == 302 || status == 301) {
                String location = connection.getHeaderField("Location");
                if (TextUtils.isEmpty(location)) {
                    DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - 302 but invalid redirect url");
                    return null;
                }
                LogUtil.i(TAG, "taskID: " + taskId + ", return 302,redirect url is: " + location);

                connection.disconnect();
                connection = new HttpConnection(new URL(location));
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_OUT);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", CpuAbiUtil.getUA());

                status = connection.getResponseCode();
                connection.onResponseReceived();
            }

            DownloadLog.log("taskID: " + taskId + ", User-Agent:" + CpuAbiUtil.getUA() + ",url:" + url);

            LogUtil.i(TAG, "taskID: " + taskId + ", return code: " + status);

            // A final status other than 200 is reported and gives null. Status 0 is reported as
            // "203001", and any other status as "201" plus the code, so 503 gives "201503".
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == 0) {
                    DownloadLog.log("taskID: " + taskId + ", [second error] responseCode == 0, url: " + url);
                    reportCdn3Event(-1, url, "203001", "responseCode is 0", connection.getContentLength(), needReport,
                            retry, status, startTime, cdnIP);
                } else {
                    DownloadLog.log("taskID: " + taskId + ", [second error] responseCode " + status + ", url: " + url);
                    reportCdn3Event(-1, url, "201" + String.valueOf(status), "responseCode error", connection.getContentLength(), needReport,
                            retry, status, startTime, cdnIP);
                }
                DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - not 200 response code: " + status);
                return null;
            }

            is = connection.getInputStream();
            int totalLen = connection.getContentLength();

            // A body declared larger than 1048576 bytes (1 MiB) is refused. An unknown length of
            // -1 passes this check and is read in full.
            if (totalLen > 1048576) {
                DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - size too big, totalLen: " + totalLen);
                reportCdn3Event(-1, url, "22.05.100004",
                        "errmsg = get real download url return size too big", connection.getContentLength(), needReport,
                        retry, status, startTime, cdnIP);
                return null;
            }

            // Reads the whole body in 1024-byte chunks. ByteArrayOutputStream.toString decodes it
            // with the platform default charset.
            byte[] buff = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            String message = baos.toString();
            DownloadLog.log("taskID: " + taskId + ", 二层 return: " + message);

            baos.close();

            DownloadData info = JsonUtil.fromJson(message, DownloadData.class);
            // Status "error" with code 620 to 629 is returned, so the caller fetches a new
            // address from the first layer.
            if (null != info && "error".equals(info.getStatus()) && info.getCode() >= 620 && info.getCode() <= 629) {
                reportCdn3Event(-1, url, "204000", "status is error", connection.getContentLength(), needReport,
                        retry, status, startTime, cdnIP);
                return info;
            }
            // Reached only when the result is not the 620 to 629 error case. No parsed object, or
            // an empty info field, fails with "22.2000".
            if (null == info || TextUtils.isEmpty(info.getInfo())) {
                reportCdn3Event(-1, url, "22.2000", "errmsg=downloadData is null or info is null", connection.getContentLength(), needReport,
                        retry, status, startTime, cdnIP);
                DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - downloadData is null or info is null");
                return null;
            }
            // Any status other than "ok", including a missing one, fails with "204000".
            if (TextUtils.isEmpty(info.getStatus()) || !info.getStatus().equals("ok")) {
                DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - status is " + (TextUtils.isEmpty(info.getStatus()) ? "null" : info.getStatus()));
                reportCdn3Event(-1, url, "204000", "status is " + (TextUtils.isEmpty(info.getStatus()) ? "null" : info.getStatus()), connection.getContentLength(), needReport,
                        retry, status, startTime, cdnIP);
                return null;
            }

            DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - success");
            // The success report always uses needReport 1, whichever domain index produced it.
            reportCdn3Event(0, url, "", "", connection.getContentLength(), 1,
                    retry, status, startTime, cdnIP);
            String authKey = info.getInfo();
            // nid is read from the query of the returned address before any ticket is appended.
            String nid = Uri.parse(authKey).getQueryParameter("nid");
            String tempCdnAuthKey;
            // On any exception from CdnAuth, the address gets "&crt=999" appended instead of a
            // ticket.
            try {
                tempCdnAuthKey = CdnAuth.getInstance().appendCdnTicket(AppBaseInfoUtil.getDeviceId(), authKey);
            } catch (Exception e) {
                tempCdnAuthKey = authKey + "&crt=999";
            }

            dbInfo.setVideoUrl(tempCdnAuthKey);
            dbInfo.setIdc(info.getIdc());
            dbInfo.setNid(nid);
            return info;
        } catch (ProtocolException e) {
            // Java needs this catch order because ProtocolException is an IOException. Protocol
            // errors get "22.1000", other I/O errors "203000", JSON parse errors "202000" and
            // anything else "22.3000"; each path falls through to return null.
            reportCdn3Error(-1, url, "22.1000", "errmsg=" + e.getMessage(), connection, needReport,
                    retry, startTime, cdnIP);
        } catch (IOException e) {
            reportCdn3Error(-1, url, "203000", "errmsg=" + e.getMessage(), connection, needReport,
                    retry, startTime, cdnIP);
        } catch (JsonSyntaxException eo) {
            reportCdn3Error(-1, url, "202000", "errmsg=" + eo.getMessage(), connection, needReport,
                    retry, startTime, cdnIP);
        } catch (Exception e) {
            reportCdn3Error(-1, url, "22.3000", "errmsg=" + e.getMessage(), connection, needReport,
                    retry, startTime, cdnIP);
        } finally {
            // Runs on every return after the connection was opened, including the early returns
            // above.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Reports a failure from a catch block, passing -1 as the length when no connection was made.
     * The HTTP code is always passed as 200.
     */
    private void reportCdn3Error(int status, String url, String errorCode, String errMsg, HttpURLConnection temp, int needReport,
                                 int retry, long startTime, String cdnIP) {
        try {
            reportCdn3Event(status, url, errorCode, errMsg, temp == null ? -1 : temp.getContentLength(), needReport, retry, HttpURLConnection.HTTP_OK, startTime, cdnIP);
            DownloadLog.log("taskID: " + taskId + ", getDownloadRealUrl - errorCode: " + errorCode + ", errorMsg: " + errMsg);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.toString());
        }
    }

    /** 第一层请求上报 */
    private void reportDownloadEvent(int status, String url, String errorCode, String detail, String errorMsg, int needReport,
                                     int httpCode, long startTime) {
        // First-layer report. The detail text is "tid=<tag>&sid=2&uuid=<uuid>&hc=<code>&du=<ms
        // since startTime>", followed by "&ua=" when the code is 682, "&errorMsg=" when a message
        // exists, and "&foreground=". A 200 after 350 ms gives
        // "...&hc=200&du=350&foreground=true". The resolution preference, default 1, is sent too,
        // and any exception is swallowed.
        try {
            StringBuffer buffer = new StringBuffer();
            long duration = System.currentTimeMillis() - startTime;
            buffer.append("tid=").append(taskTag).append("&sid=2&uuid=").append(AppBaseInfoUtil.getUUId()).append("&hc=")
                    .append(httpCode).append("&du=").append(duration);
            if (httpCode == 682) {
                buffer.append("&ua=").append(CpuAbiUtil.getUA());
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                buffer.append("&errorMsg=").append(errorMsg);
            }
            buffer.append("&foreground=").append(CpuAbiUtil.isAppOnForeground());
            int resolution = PreferencesUtil.getInt("me_setting_download_resolution", 1);
            reporter.report(1, status, errorCode, needReport, url, 0, detail, buffer.toString(), -1L, resolution, false, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 第二层请求上报 */
    private void reportCdn3Event(int status, String url, String errorCode, String errorMsg, int contentLength, int needReport,
                                 int retry, int httpCode, long startTime, String cdnIP) {
        // Second-layer report, sent as layer 2 with sid=4, the retry value and the IP list.
        // dbInfo's definition is unboxed, so a null definition throws and the catch drops the
        // report.
        try {
            StringBuffer buffer = new StringBuffer();
            long duration = System.currentTimeMillis() - startTime;
            buffer.append("tid=").append(taskTag).append("&sid=4&uuid=").append(AppBaseInfoUtil.getUUId()).append("&hc=")
                    .append(httpCode).append("&du=").append(duration);
            if (httpCode == 682) {
                buffer.append("&ua=").append(CpuAbiUtil.getUA());
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                buffer.append("&errorMsg=").append(errorMsg);
            }
            buffer.append("&foreground=").append(CpuAbiUtil.isAppOnForeground());
            reporter.report(2, status, errorCode, needReport, url, retry, "", buffer.toString(), contentLength,
                    dbInfo.getDefinition().intValue(), false, cdnIP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 第三层（cdn）上报，每次下载只上报一次 */
    private void sendCdn3Error(int status, String url, String errorCode, String errorMsg, long size, int needReport,
                               int retry, boolean isFree, int httpCode, long startTime, String cdnIP) {
        // Layer-3 report sent at most once per attempt. The first call sets cdnErrorReported, and
        // later calls do nothing until doDownload clears it. The status-0 call made after every
        // chunk in downloadFile therefore reaches the reporter at most once.
        try {
            if (!cdnErrorReported) {
                cdnErrorReported = true;
                LogUtil.i(TAG, "[sendCdn3]error: " + errorCode + ", errormsg: " + errorMsg);
                sendCdn3Report(status, url, errorCode, errorMsg, size, needReport, retry, isFree, httpCode, startTime, cdnIP);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An errorMsg starting with "&ft=" is appended raw, so its own fields join the query:
     * "&ft=hls" gives "...&du=900&ft=hls&foreground=false". Any other text goes under
     * "&errorMsg=". Unlike its callers, this method catches nothing itself.
     */
    private void sendCdn3Report(int status, String url, String errorCode, String errorMsg, long size, int needReport,
                                int retry, boolean isFree, int httpCode, long startTime, String cdnIP) {
        StringBuffer buffer = new StringBuffer();
        long duration = System.currentTimeMillis() - startTime;
        buffer.append("tid=").append(taskTag).append("&sid=5&uuid=").append(AppBaseInfoUtil.getUUId()).append("&hc=")
                .append(httpCode).append("&du=").append(duration);
        if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.indexOf("&ft=") == 0) {
                buffer.append(errorMsg);
            } else {
                buffer.append("&errorMsg=").append(errorMsg);
            }
        }
        buffer.append("&foreground=").append(CpuAbiUtil.isAppOnForeground());
        reporter.report(3, status, errorCode, needReport, url, retry, "", buffer.toString(), size,
                dbInfo.getDefinition().intValue(), isFree, cdnIP);
    }

    /** 第三层（cdn）上报，不做去重 */
    private void reportCdnEvent(int status, String url, String errorCode, String errorMsg, long size, int needReport,
                                int retry, boolean isFree, int httpCode, long startTime, String cdnIP) {
        // Builds the same layer-3 text as sendCdn3Report, but sends it through reportDirectly and
        // without the once-per-attempt flag, so every call is sent. It is used for final outcomes
        // and for errors after a first report.
        try {
            StringBuffer buffer = new StringBuffer();
            long duration = System.currentTimeMillis() - startTime;
            buffer.append("tid=").append(taskTag).append("&sid=5&uuid=").append(AppBaseInfoUtil.getUUId()).append("&hc=")
                    .append(httpCode).append("&du=").append(duration);
            if (!TextUtils.isEmpty(errorMsg)) {
                if (errorMsg.indexOf("&ft=") == 0) {
                    buffer.append(errorMsg);
                } else {
                    buffer.append("&errorMsg=").append(errorMsg);
                }
            }
            buffer.append("&foreground=").append(CpuAbiUtil.isAppOnForeground());
            reporter.reportDirectly(3, status, errorCode, needReport, url, retry, "", buffer.toString(), size,
                    dbInfo.getDefinition(), isFree, cdnIP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 任务删除 */
    @WithTryCatchRuntime
    public void delete() {
        // Status DELETE stops both read loops at their next check, and the interrupt can also end
        // a sleep or blocking call in the thread. For HLS the DownloadHlsManager task is stopped
        // too. No files are removed here.
        DownloadLog.log("taskID: " + taskId + ", delete task start, videoID: " + dbInfo.getVideoId());
        this.dbInfo.setStatus(DELETE);
        if (downloadThread != null && downloadThread.isAlive()) {
            try {
                downloadThread.interrupt();
            } catch (Exception e) {

            }
        }

        // 执行删除操作后，直接停掉任务
        if (dbInfo.getMediaType() != null && 1 == dbInfo.getMediaType()) {
            DownloadHlsManager.getInstance().stopTask(taskId);
        }
        DownloadLog.log("taskID: " + taskId + ", delete task end ");
    }

    /** 任务删除视频，通知回调 */
    @WithTryCatchRuntime
    public void deleteOfflineCache(final DownloadCallback callback) {
        // Marks the task DELETE and interrupts its thread, as delete does, but does not stop the
        // HLS task. A new thread then removes the cache, sets progress to 0 and status to BLOCK,
        // and calls onRemove on the listener passed in, which shadows the callback field.
        DownloadLog.log("taskID: " + taskId + ", delete offline cache start, videoID: " + dbInfo.getVideoId());

        this.dbInfo.setStatus(DELETE);
        if (downloadThread != null && downloadThread.isAlive()) {
            try {
                downloadThread.interrupt();
            } catch (Exception e) {

            }
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (dbInfo.getMediaType() != null) {
                    if (1 == dbInfo.getMediaType()) {
                        // HLS caches are removed by fileID and path; a negative return is only
                        // logged.
                        int ret = DownloadHlsManager.getInstance().deleteOfflineCache(dbInfo.getFileID(), dbInfo.getFilePath());
                        if (ret < 0) {
                            DownloadLog.log("taskID: " + taskId + ", delete hls offline cache failed"
                                    + ", videoID: " + dbInfo.getVideoId()
                                    + ", definition: " + dbInfo.getDefinition()
                                    + ", ret: " + ret);
                        }
                    } else {
                        File file = new File(dbInfo.getFilePath());
                        if (file.exists()) {
                            DownloadLog.log("taskID: " + taskId + ", media type not null, deleted mp4 offline, videoID: " + dbInfo.getVideoId());
                            file.delete();
                        }
                    }
                } else {
                    // 媒体类型为空时按mp4离线缓存处理
                    File file = new File(dbInfo.getFilePath());
                    if (file.exists()) {
                        DownloadLog.log("taskID: " + taskId + ", media type is null, deleted mp4 offline, videoID: " + dbInfo.getVideoId());
                        file.delete();
                    }
                }
                // After removal the task is left as BLOCK with no progress, so a later start
                // downloads from byte 0.
                dbInfo.setCompleteSize(0L);
                dbInfo.setStatus(BLOCK);
                if (callback != null) {
                    callback.onRemove(getTaskID(), dbInfo);
                }
            }
        });

        thread.setName("DownloadSDK");
        thread.start();

        DownloadLog.log("taskID: " + taskId + ", Task is already deleted offline"
                + ", videoID: " + dbInfo.getVideoId());
    }

    /**
     * block任务
     */
    public void block() {
        // Also pauses the HLS task. Failed hosts and the CDN retry count are reset for a later
        // start, and updateStatus sends a progress callback.
        if (dbInfo.getMediaType() != null && 1 == dbInfo.getMediaType()) {
            DownloadHlsManager.getInstance().pauseTask(taskId);
        }
        dbInfo.addFailedHost("");
        dbInfo.setCdnRetryCount(0);
        updateStatus(BLOCK);
    }

    /**
     * 暂停任务
     */
    public void pause() {
        // Same steps as block but with PAUSE. Either status makes the read loops exit, and the
        // transfer then returns PAUSED_RESULT.
        if (dbInfo.getMediaType() != null && 1 == dbInfo.getMediaType()) {
            DownloadHlsManager.getInstance().pauseTask(taskId);
        }
        dbInfo.addFailedHost("");
        dbInfo.setCdnRetryCount(0);
        updateStatus(PAUSE);
    }

    /** 任务失败，需要告知原因 */
    public void reportFailure(FaileType type) {
        // Resets failed hosts and the retry count, then maps the reason to a status whose error
        // code updateStatus sends. For example, FAILE_TYPE_NET_0 gives FAILED_8 and error 78, and
        // FAILE_TYPE_DNS_ERROR gives FAILED_9 and error 79.
        dbInfo.addFailedHost("");
        dbInfo.setCdnRetryCount(0);
        if (type == FaileType.FAILE_TYPE_0) {
            updateStatus(FAILED);
        } else if (type == FaileType.FAILE_TYPE_1) {
            updateStatus(FAILED_1);
        } else if (type == FaileType.FAILE_TYPE_2) {
            updateStatus(FAILED_2);
        } else if (type == FaileType.FAILE_TYPE_3) {
            updateStatus(FAILED_3);
        } else if (type == FaileType.FAILE_TYPE_4) {
            updateStatus(FAILED_4);
        } else if (type == FaileType.FAILE_TYPE_5) {
            updateStatus(FAILED_5);
        } else if (type == FaileType.FAILE_TYPE_6) {
            updateStatus(FAILED_6);
        } else if (type == FaileType.FAILE_TYPE_7) {
            updateStatus(FAILED_7);
        } else if (type == FaileType.FAILE_TYPE_NET_0) {
            updateStatus(FAILED_8);
        } else if (type == FaileType.FAILE_TYPE_DNS_ERROR) {
            updateStatus(FAILED_9);
        } else if (type == FaileType.FAILE_TYPE_BUSINESS_ERROR) {
            updateStatus(FAILED_0);
        }
    }

    /** 任务结束 */
    public void complete() {
        // The operate time is stamped before updateStatus, so onDownloadFinish already sees it in
        // dbInfo.
        dbInfo.addFailedHost("");
        dbInfo.setCdnRetryCount(0);
        dbInfo.setOperateTime(System.currentTimeMillis());

        updateStatus(COMPLETE);
    }

    /**
     * 任务运行状态
     *
     * @return
     */
    public boolean isDownloading() {
        return dbInfo.getStatus() == DOWNLOADING;
    }

    /** 更新任务状态并通知回调 */
    protected void updateStatus(int status) {
        // Logs the state name, stores the status, then sends one callback chosen by status. Some
        // values are rewritten first: FREE_NOT_ALLOW becomes BLOCK with error 9, and FAILED_1 to
        // FAILED_0 become FAILED with errors 71 to 79 and 70. BLOCK_RESTART and DELETE send
        // nothing. Without a callback the raw value stays, so FAILED_3 remains 53.
        String stateString = "";
        if (DOWNLOADING == status) {
            stateString = "DOWNLOADING";
        } else if (BLOCK == status) {
            stateString = "BLOCK";
        } else if (BLOCK_RESTART == status) {
            stateString = "BLOCK_RESTART";
        } else if (PAUSE == status) {
            stateString = "PAUSE";
        } else if (COMPLETE == status) {
            stateString = "COMPLETE";
        } else if (FAILED == status) {
            stateString = "FAILED";
        } else if (FAILED_NO_NET == status) {
            stateString = "FAILED_NO_NET";
        } else if (DELETE == status) {
            stateString = "DELETE";
        } else if (FILESYS_ERR == status) {
            stateString = "FILESYS_ERR";
        } else if (FREE_NOT_ALLOW == status) {
            stateString = "FREE_NOT_ALLOW";
        } else if (MD5_CHECK_FAILED == status) {
            stateString = "MD5_CHECK_FAILED";
        } else if (FAILED_1 == status) {
            stateString = "FAILED_1";
        } else if (FAILED_2 == status) {
            stateString = "FAILED_2";
        } else if (FAILED_3 == status) {
            stateString = "FAILED_3";
        } else if (FAILED_4 == status) {
            stateString = "FAILED_4";
        } else if (FAILED_5 == status) {
            stateString = "FAILED_5";
        } else if (FAILED_6 == status) {
            stateString = "FAILED_6";
        } else if (FAILED_7 == status) {
            stateString = "FAILED_7";
        } else if (FAILED_8 == status) {
            stateString = "FAILED_8";
        } else if (FAILED_9 == status) {
            stateString = "FAILED_9";
        } else if (FAILED_0 == status) {
            stateString = "FAILED_0";
        } else if (FILESYS_ERR_NO == status) {
            stateString = "FILESYS_ERR_NO";
        }
        DownloadLog.log("taskID: " + taskId + ", update to status: " + stateString);

        dbInfo.setStatus(status);

        if (callback == null)
            return;
        if (COMPLETE == status) {
            callback.onDownloadFinish(taskId, dbInfo);
        } else if (FAILED == status) {
            callback.onDownloadError(taskId, dbInfo, 7, "");
        } else if (status == FAILED_NO_NET) {
            callback.onDownloadSlow(taskId, dbInfo, "2");
        } else if (DOWNLOADING == status || BLOCK == status || PAUSE == status) {
            callback.onDownloadProgress(taskId, dbInfo, "");
        } else if (status == FILESYS_ERR) {
            callback.onDownloadError(taskId, dbInfo, 4, "");
        } else if (status == FREE_NOT_ALLOW) {
            dbInfo.setStatus(BLOCK);
            callback.onDownloadError(taskId, dbInfo, 9, "");
        } else if (status == MD5_CHECK_FAILED) {
            callback.onDownloadError(taskId, dbInfo, 301504, "");
        } else if (status == FAILED_1) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 71, "");
        } else if (status == FAILED_2) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 72, "");
        } else if (status == FAILED_3) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 73, "");
        } else if (status == FAILED_4) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 74, "");
        } else if (status == FAILED_5) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 75, "");
        } else if (status == FAILED_6) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 76, "");
        } else if (status == FAILED_7) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 77, "");//HLS任务创建失败
        } else if (status == FAILED_8) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 78, "");
        } else if (status == FAILED_9) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 79, "");
        } else if (status == FAILED_0) {
            dbInfo.setStatus(FAILED);
            callback.onDownloadError(taskId, dbInfo, 70, "");//任务因为业务方限制导致异常
        } else if (status == FILESYS_ERR_NO) {
            callback.onDownloadError(taskId, dbInfo, 1, "");
        }
    }

    /**
     * Renders the whole stack trace, causes included, so the read loops can search it for
     * disk-full and write-failure texts. A null throwable gives "".
     */
    @NonNull
    private String stackTraceToString(Throwable throwable) {
        String errorMsg = "";
        if (null != throwable) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            errorMsg = stringWriter.toString();
        }
        return errorMsg;
    }

    /**
     * Runs on its own thread while doDownload waits. Free traffic is queried only when a video
     * address is known, mobile data is active, free traffic is ordered and the user has not chosen
     * to continue. onFinish then receives (true, url) on success, "1" on failure, "0" when the
     * definition is not allowed, or null flags otherwise; doDownload uses these to pick the next
     * step.
     */
    @WithTryCatchRuntime
    private void updateDownloadFreeUrl
            (
                    final DownloadHelper.FreeUrlCallback
                            dowloadFreeCallBack) {
        DownloadHelper.setFreeCheckPending(false);
        clearFreeUrl();
        if (!TextUtils.isEmpty(dbInfo.getVideoUrl()) && NetworkUtil.isMobileNetworkActive()
                && DownloadHelper.isDownloadOrdered() && !dbInfo.isClickContinueDownload())//免流开通才进行免流查询
        {
            boolean isAllowFreeDownload = isDefinitionAllowed(dbInfo.getDefinition());
            if (isAllowFreeDownload) {
                DownloadHelper.setFreeRequestPending(false);
                DownloadHelper.requestFreeUrl
                        (
                                0,
                                "离线缓存",
                                "离线缓存",
                                dbInfo.getName(),
                                String.valueOf(dbInfo.getVideoId()),
                                dbInfo.getVideoUrl(),
                                new DownloadHelper.FreeUrlCallBack() {
                                    @Override
                                    public void onSuccess(PlayLTVideoRep1 data) {
                                        // The query is asynchronous, so mobile data is checked
                                        // again. If it is gone, the address is not stored and "1"
                                        // is returned.
                                        if (NetworkUtil.isMobileNetworkActive()) {
                                            dbInfo.setFreeUrl(data.getUrl());
                                            dowloadFreeCallBack.onFinish(true, data.getUrl(), null, null);
                                        } else {
                                            dowloadFreeCallBack.onFinish(false, null, "1", null);
                                        }
                                    }

                                    @Override
                                    public void onFailed(String failedCode, String msg) {
                                        dowloadFreeCallBack.onFinish
                                                (
                                                        false,
                                                        null,
                                                        "1",
                                                        msg
                                                );
                                    }
                                }
                        );

            } else {    //免流下载，回调给业务方，清晰度返回0表示不支持免流下载
                if (!dbInfo.isClickContinueDownload()) {
                    dowloadFreeCallBack.onFinish
                            (
                                    false,
                                    null,
                                    "0",
                                    null
                            );
                } else {
                    dbInfo.setFreeUrl(null);
                    if (dowloadFreeCallBack != null) {
                        dowloadFreeCallBack.onFinish(false, null, null, null);
                    }
                }
            }

        } else {
            dbInfo.setFreeUrl(null);
            if (dowloadFreeCallBack != null) {
                dowloadFreeCallBack.onFinish(false, null, null, null);
            }
        }
    }

    /* 判断清晰度是否支持免流下载 */
    private boolean isDefinitionAllowed(int definition) {
        // Negative definitions are never allowed, and an empty or missing list allows every other
        // one. Otherwise the number must appear as text, so definition 3 needs "3" in
        // freeDefinitions.
        if (definition < 0) return false;

        /** 服务端未下发免流清晰度列表时全部允许 */
        return ((null == DownloadHelper.freeDefinitions || DownloadHelper.freeDefinitions.size() == 0)) ? true : DownloadHelper.freeDefinitions.contains(definition + "") ? true : false;
    }

    /** 清空免流地址 */
    private void clearFreeUrl() {
        if (dbInfo != null) {
            dbInfo.setFreeUrl(null);
        }
    }

    /**
     * 判断当前网络是否允许下载
     *
     * @return 0 允许下载，-1 不允许下载，
     * -2 移动网络下未开通免流且用户未确认继续下载
     */
    @WithTryCatchRuntime
    private int isNetworkAllowed() {
        // Starts at -1 (not allowed). With no network, type 2 keeps -1; otherwise the user flow
        // flag, a last type other than mobile, or continue-clicked gives 0. With a network, the
        // checks run in order: Wi-Fi, the non-Wi-Fi setting, free traffic ordered,
        // continue-clicked, each giving 0; anything else gives -2. Mobile data with nothing
        // enabled therefore gives -2.
        int result = -1;
        if (!NetworkUtil.isNetworkAvailable()) {
            if (2 == networkType) {
                if (1 != networkLogState) {
                    DownloadLog.log("taskID: " + taskId + ", isNetworkAllowed no network");
                    networkLogState = 1;
                }
            } else if (DownloadManager.userDownloadFlow
                    || 0 != networkType
                    || dbInfo.isClickContinueDownload()) {
                result = 0;
            }
        } else if (NetworkUtil.isWifiActive()) {
            if (2 != networkLogState) {
                DownloadLog.log("taskID: " + taskId + ", wifi on");
                networkLogState = 2;
            }
            result = 0;
        } else if (PreferencesUtil.getBoolean("me_setting_download_non_wifi", false)) {//未开启wifi网络
            if (3 != networkLogState) {
                DownloadLog.log("taskID: " + taskId + ", is download no wifi");
                networkLogState = 3;
            }
            result = 0;
        } else if (DownloadHelper.isDownloadOrdered()) {
            if (4 != networkLogState) {
                DownloadLog.log("taskID: " + taskId + ", in mobile network, free traffic ordered");
                networkLogState = 4;
            }
            result = 0;
        } else if (dbInfo.isClickContinueDownload()) {
            if (5 != networkLogState) {
                DownloadLog.log("taskID: " + taskId + ", in mobile network, user click continue download");
                networkLogState = 5;
            }
            result = 0;
        } else {
            if (6 != networkLogState) {
                DownloadLog.log("taskID: " + taskId + ", in mobile network, free traffic not ordered and user not click continue download");
                networkLogState = 6;
            }
            result = -2;//免流不支持，且非wifi网络
        }
        return result;
    }

    /** 获取offline缓存m3u8的路径 */
    public String getOfflineM3U8Path2() {
        return DownloadHlsManager.getInstance().getOfflineM3U8Path(getTaskID());
    }

    /**
     * An exInfo that is null or not JSON throws and is ignored, leaving switchCdn as it was. A
     * switchCDN value that is not an integer is ignored the same way.
     */
    private void parseExInfo(String exInfo) {
        try {
            JSONObject jsonObject = new JSONObject(exInfo);
            if (jsonObject.has("switchCDN")) {
                switchCdn = jsonObject.getInt("switchCDN");
                DownloadLog.log("taskID: " + taskId + ", [resolveExInfo] switchCDN: " + switchCdn);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Keeps a comma-joined host list in dbInfo, and the whole joined text is passed to
     * dbInfo.addFailedHost. A host the list already contains is not added again: "h1" then "h2"
     * gives "h1,h2", and a second "h1" changes nothing. Empty urls or hosts are skipped.
     */
    private void addFailedHost(String
                                       url) {
        if (!TextUtils.isEmpty(url)) {
            String host = CpuAbiUtil.getHost(url);
            if (dbInfo != null && !TextUtils.isEmpty(host)) {
                if (TextUtils.isEmpty(dbInfo.getFailedHosts())) {
                    dbInfo.addFailedHost(host);
                } else if (!dbInfo.getFailedHosts().contains(host)) {
                    dbInfo.addFailedHost(String.format("%s,%s", dbInfo.getFailedHosts(), host));
                }
                DownloadLog.log("taskID: " + taskId + ", [setFailedHosts] FailedHosts: " + dbInfo.getFailedHosts() + " host=" + host);
            }
        }
    }

    /**
     * One thread per startDownload. It resolves the CDN address, waits for the free-traffic query,
     * runs the MP4 or HLS transfer and turns the result into a status, retrying on the same thread
     * when needed. The negative constants are the failure kinds returned by the transfer methods.
     */
    private final class InnerDownloadThread extends Thread {
        private static final int SUCCESS_RESULT = 1;
        private static final int FILE_ERROR_RESULT = -1;// 文件创建失败
        private static final int WRITE_FAILED_RESULT = -2;// 文件无法写入
        private static final int DOWNLOAD_FAILED_RESULT = -3;// 下载失败
        private static final int NO_SPACE_RESULT = -4;// 空间不足
        private static final int PAUSED_RESULT = -5;// 任务被暂停
        private static final int HLS_CREATE_FAILED = -6;// HLS文件创建失败
        private static final int FREE_NOT_ALLOW_RESULT = -7;
        private static final int MD5_CHECK_RESULT = -8;

        /**
         * Set from other threads by startDownload and read by the read loops; volatile makes the
         * new value visible to the loop without a lock.
         */
        private volatile boolean mStopped = false;
        private final String mURL;

        public InnerDownloadThread(String url) {
            mURL = url;
        }

        public void setStopped(boolean bol) {
            mStopped = bol;
        }

        @Override
        public void run() {

            // A lock held by another thread means an earlier download thread is still running.
            // This thread then blocks the task and ends without touching the lock.
            if (isLocked()) {
                block();
                DownloadLog.log("taskID: " + taskId + ", lock is locked by other thread, ending download thread");
                return;
            }
            // Cleared so that the first doDownload of this thread reports a retry value of 0 or 2
            // rather than 3.
            downloadingStarted = false;
            doDownload(false, 0);
        }

        /**
         * The Content-Length header's value, or 0 without one. Header index 0 is the status line,
         * so the scan starts at 1 and stops at the first missing key. The name must match
         * "Content-Length" exactly.
         */
        private long contentLength(HttpURLConnection connection) {
            for (int i = 1; ; i++) {// 寻找头
                String headKey = connection.getHeaderFieldKey(i);
                if (headKey != null && headKey.equals("Content-Length")) {
                    String headValue = connection.getHeaderField(headKey);
                    return Long.parseLong(headValue);
                } else if (headKey == null)
                    return 0;
            }
        }

        /**
         * A DNS failure while opening the connection is rethrown as IOException, so callers report
         * it like any other I/O error; downloadFile codes it "33.1000".
         */
        @WithTryCatchRuntime
        private HttpURLConnection initConnection(String u) throws IOException {
            HttpConnection connection;

            try {
                URL url = new URL(u);
                connection = new HttpConnection(url);
            } catch (HttpDnsException httpDNse) {
                httpDNse.printStackTrace();
                throw new IOException(httpDNse);
            }

            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestMethod("GET");
            // Identity encoding keeps the response uncompressed, so Content-Length counts the same
            // bytes that are written to the file.
            connection
                    .setRequestProperty(
                            "Accept-Encoding",
                            "identity");
            connection
                    .setRequestProperty(
                            "Accept",
                            "image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
                                    + "application/x-shockwave-flash, application/xaml+xml, "
                                    + "application/vnd.ms-xpsdocument, "
                                    + "application/x-ms-xbap, application/x-ms-application, "
                                    + "application/vnd.ms-excel, "
                                    + "application/vnd.ms-powerpoint, "
                                    + "application/msword, */*");
            connection.setRequestProperty("Accept-Language", "zh-CN");
            // The Referer is set to the signed video address.
            connection.setRequestProperty("Referer", dbInfo.getVideoUrl());
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("User-Agent", CpuAbiUtil.getUA());
            // Resumes at the stored progress: completeSize 1048576 gives "bytes=1048576-", and 0
            // asks for the whole file.
            connection.setRequestProperty("Range", "bytes=" + dbInfo.getCompleteSize() + "-");

            return connection;
        }

        /**
         * 下载入口 先获取真实下载链接，然后进行断点下载
         *
         * @param isRetry 是否是重新下载
         */
        @WithTryCatchRuntime
        private void doDownload(boolean isRetry, int retry) {
            // Entry point of each attempt, first or retry. It takes the lock, checks for a marker
            // address, resolves the real address, then waits for the free-traffic query before
            // starting the transfer. Every early return releases the lock first; the transfer path
            // releases it inside startDownload.
            DownloadLog.log("taskID: " + taskId + ", [download thread]doDownload - retry: " + isRetry + ", count: " + retry);
            // Held from here until the transfer ends, so startTask and new threads see the
            // download as running.
            lock();

            // Lets a new attempt send its own third-layer report.
            cdnErrorReported = false;
            /** 区分是否是开始下载 */
            int retryMoretime = 0;
            // The retry value sent with reports: 3 when a read loop already ran on this thread, 2
            // when the status is FAILED or PAUSE at this point, and 0 otherwise.
            if (downloadingStarted) {
                retryMoretime = 3;
            } else if (FAILED == dbInfo.getStatus() || PAUSE == dbInfo.getStatus()) {
                retryMoretime = 2;
            }

            // First-layer failures arrive as short markers instead of an address, so anything
            // empty or under 15 characters is treated as one. "-3" means a DNS failure, "0" the
            // local network, "BUSINESS_ERROR" a business error, and any other text, such as "404",
            // or null gives FAILE_TYPE_0.
            if (TextUtils.isEmpty(mURL) || mURL.length() < 15) { //当前的链接不可用
                unlock();
                if (TextUtils.isEmpty(mURL)) {
                    reportFailure(FaileType.FAILE_TYPE_0);
                } else if (mURL.equals("-3")) {
                    reportFailure(FaileType.FAILE_TYPE_DNS_ERROR);
                } else if (mURL.equals("0")) {
                    reportFailure(FaileType.FAILE_TYPE_NET_0);
                } else if (mURL.equals("BUSINESS_ERROR")) {
                    reportFailure(FaileType.FAILE_TYPE_BUSINESS_ERROR);
                } else {
                    reportFailure(FaileType.FAILE_TYPE_0);
                }
                DownloadLog.log("taskID: " + taskId + ", no url found, failed mURL=" + mURL);
                return;
            }


            // 获取当前域名
            List<String> domains = CpuAbiUtil.parseDomainString(dbInfo.getDomains());
            // Each domain text from dbInfo is tried with mURL appended directly after it.
            final int domainSize = domains.size();

            // An empty list fails with FAILE_TYPE_1 before any request is made.
            if (domains.isEmpty()) {
                unlock();
                reportFailure(FaileType.FAILE_TYPE_1);
                DownloadLog.log("taskID: " + taskId + ", no domains found, failed");
                return;
            }

            DownloadData info = null;

            // With 3 domains, maxDomains is 2 and indices 0, 1 and 2 are tried. With 10 domains it
            // is 5 and indices 0 to 5 are tried.
            int maxDomains = Math.min(MAX_DOMAIN_COUNT, domainSize - 1);
            for (int i = 0; i <= maxDomains; i++) {
                String domain = domains.get(i);
                String usefulUrl = domain + mURL;

                DownloadLog.log("taskID: " + taskId + ", try with domain: " + domain);

                //重试或者要求切换cdn时带上失败的服务器地址
                if ((isRetry && retry <= 1) || 1 == switchCdn) {
                    // Failed hosts are sent as "&svrip=" on a retry with count 0 or 1 (the retries
                    // in startDownload pass 1), or whenever switchCdn is 1.
                    String strSvr = String.format("&svrip=%s", dbInfo.getFailedHosts());
                    usefulUrl += strSvr;
                    DownloadLog.log("taskID: " + taskId + ", retrying with url: " + usefulUrl);
                }

                // Only a failure on the last domain is marked for reporting, so failures on
                // earlier domains are sent with needReport 0.
                boolean needReport = i >= maxDomains;
                String cdnAuthUrl;
                try {
                    String deviceId = AppBaseInfoUtil.getDeviceId();
                    cdnAuthUrl = CdnAuth.getInstance().appendCdnTicket(deviceId, usefulUrl);
                } catch (Exception e) {
                    cdnAuthUrl = usefulUrl + "&crt=999";
                }
                // The loop stops at the first domain that returns a result, and an error result
                // with code 620 to 629 also stops it.
                info = getDownloadRealUrl(cdnAuthUrl, needReport ? 1 : 0, retryMoretime);

                if (info != null) {
                    DownloadLog.log("taskID: " + taskId + ", get real url success");
                    break;
                }
            }

            // Fails with FAILE_TYPE_2 unless the result carries an address or is an "error"
            // result.
            if (null == info || (TextUtils.isEmpty(info.getInfo()) && !"error".equals(info.getStatus()))) {
                unlock();
                reportFailure(FaileType.FAILE_TYPE_2);
                DownloadLog.log("taskID: " + taskId + ", get real url failed");
                return;
            }
            // For codes 620 to 629 the lock is released and the task set to BLOCK, so startTask
            // passes its running check, asks the first layer again and starts a new thread. After
            // three such restarts the next one fails with FAILE_TYPE_3 and the counter returns to
            // 0.
            if (info.getStatus().equals("error") && info.getCode() >= 620 && info.getCode() <= 629) {
                unlock();
                // 二层cdn异常:620-629之间，切回一层重新获取下载地址，最多重试3次
                if (secondLayerRetryTimes < 3) {
                    secondLayerRetryTimes++;
                    DownloadLog.log("taskID: " + taskId + ", second layer return failed, need retry first layer, code: " + info.getCode() + ", mSecondLayerTryTimes: " + secondLayerRetryTimes);
                    //设置status为block，等待重新获取下载地址
                    dbInfo.setStatus(Downloader.BLOCK);
                    startTask();
                } else {
                    reportFailure(FaileType.FAILE_TYPE_3);
                    DownloadLog.log("taskID: " + taskId
                            + ", second layer return failed, return failed, mSecondLayerTryTimes: " + secondLayerRetryTimes);
                    secondLayerRetryTimes = 0;
                }
                return;
            }

            LogUtil.i(TAG, "taskID: " + taskId + ", start download after get real download url");

            // Single-element arrays let the anonymous callback on the query thread hand its
            // results back to this thread.
            final boolean[] freeUrlHasBeenGot = new boolean[1];
            final String[] freeUrlCallback = new String[1];
            final String[] freeUrlMsg = new String[1];
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateDownloadFreeUrl(new DownloadHelper.FreeUrlCallback() {
                        @Override
                        public void onFinish(boolean result, final String freeUrl, String callback, String callBackMsg) {
                            freeUrlCallback[0] = callback;
                            freeUrlHasBeenGot[0] = true;
                            freeUrlMsg[0] = callBackMsg;
                        }
                    });
                }
            }, "mgtvdl_downloadSDK").start();

            try {
                // Polls every 10 ms with no time limit until onFinish has been called.
                while (!freeUrlHasBeenGot[0]) {
                    Thread.sleep(10);// 等待免流地址查询结束
                }

                boolean isNonWifiDownload = PreferencesUtil.getBoolean("me_setting_download_non_wifi", false);

                // "0" (definition not allowed) or "1" (query failed) blocks the task and calls
                // onFreeFailed, unless non-Wi-Fi download is on. "0" gets a default message when
                // none came back. Success, null flags and the cases let through by the setting all
                // start the transfer, which uses the free address when one was stored.
                if ("0".equals(freeUrlCallback[0]) && !isNonWifiDownload) {
                    //当前清晰度不支持免流下载
                    unlock();
                    if (null != callback) {
                        dbInfo.setStatus(BLOCK);
                        callback.onFreeFailed(taskId, dbInfo, freeUrlCallback[0], TextUtils.isEmpty(freeUrlMsg[0]) ? "当前清晰度不支持免流下载" : freeUrlMsg[0]);
                    }
                    return;
                } else if ("1".equals(freeUrlCallback[0]) && !isNonWifiDownload) {
                    //免流地址获取失败且没有设置非wifi下载
                    unlock();
                    if (null != callback) {
                        dbInfo.setStatus(BLOCK);
                        callback.onFreeFailed(taskId, dbInfo, freeUrlCallback[0], freeUrlMsg[0]);
                    }
                    return;
                } else {
                    // The transfer runs on this thread while it still holds the lock, and
                    // startDownload releases it.
                    startDownload(isRetry, retryMoretime);
                    return;
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Reached only when the wait throws, for example after an interrupt from delete; it
            // releases the lock without changing the status.
            unlock();
        }


        /**
         * 区分m3u8与非m3u8
         *
         * @param isRetry
         */
        @WithTryCatchRuntime
        private void startDownload(boolean isRetry, int retryMoretime) {
            // Runs the MP4 or HLS transfer, releases the lock and turns the result into a status.
            // A failed transfer may call doDownload again on this same thread, which takes the
            // lock again.
            int result;
            int retryStrategy;
            // retryStrategy is passed on as the needReport flag of the third-layer reports, so
            // first attempts report with 0 and retries with 1.
            if (isRetry) {
                retryStrategy = 1;
            } else {
                retryStrategy = 0;
            }
            if (dbInfo.getMediaType().equals(1))//hls 下载
            {
                result = downloadFileHls(retryStrategy, retryMoretime);
            } else {
                result = downloadFile(retryStrategy, retryMoretime);
            }

            // Unlocked before the result is handled, so a retrying doDownload or a restart from
            // startTask can take the lock.
            unlock();
            DownloadLog.log("taskID: " + taskId + ", unlock mDownloader ret= " + result);
            // A network change during the transfer set BLOCK_RESTART, so the app is asked to
            // resume and the transfer result is not used.
            if (dbInfo.getStatus() == BLOCK_RESTART && callback != null) {
                callback.onDownloadResume(taskId, dbInfo, "");
                return;
            }
            // Success means the transfer ended without an error. For MP4, a full file (both sizes
            // above 0 and progress at or past the total) is COMPLETE whatever the status.
            // Otherwise the status picks the step: FAILED gives FAILE_TYPE_4, and any status
            // outside the four cases changes nothing.
            if (SUCCESS_RESULT == result) {// 成功
                Integer status = dbInfo.getStatus();
                // A missing status counts as FAILED.
                if (status == null) {
                    status = FAILED;
                }

                /** 点播处理 */
                if (dbInfo.getMediaType().equals(0)) {
                    Long complete = dbInfo.getCompleteSize();
                    Long total = dbInfo.getTotalSize();

                    complete = complete == null ? 0L : complete;
                    total = total == null ? 0L : total;

                    if (complete > 0 && total > 0 && complete >= total) {
                        status = COMPLETE;
                    }
                }

                switch (status) {
                    case BLOCK:
                        block();
                        break;
                    case PAUSE:
                        pause();
                        break;
                    case COMPLETE:
                        complete();
                        DownloadLog.log("taskID: " + taskId + ", mission completed");
                        break;
                    case FAILED:
                        reportFailure(FaileType.FAILE_TYPE_4);
                        break;
                    default:
                        break;
                }
                DownloadLog.log("taskID: " + taskId + ", success, new status mReporter");
            } else if (HLS_CREATE_FAILED == result) {
                reportFailure(FaileType.FAILE_TYPE_7);
                DownloadLog.log("taskID: " + taskId + ", failed, hls task create failed");
            } else if (PAUSED_RESULT == result) {
                DownloadLog.log("taskID: " + taskId + ", failed, already been paused");
            } else if (WRITE_FAILED_RESULT == result) {// 文件写入失败，提示用户
                updateStatus(FILESYS_ERR);
                DownloadLog.log("taskID: " + taskId + ", failed, file system error");
            } else if (NO_SPACE_RESULT == result) {// 空间不足，提示用户
                updateStatus(FILESYS_ERR_NO);
                DownloadLog.log("taskID: " + taskId + ", failed, file error no");
            } else if (DOWNLOAD_FAILED_RESULT == result) {
                // With no network the task waits as FAILED_NO_NET. Otherwise it retries, resolving
                // the address again each time. For MP4 the count rises from 0 to 4 over five
                // attempts; the fifth failure is a retry with count 4, which is above 3, so it
                // fails with FAILE_TYPE_5. For HLS the count is raised inside downloadFileHls
                // instead.
                if (!NetworkUtil.isNetworkAvailable()) {
                    updateStatus(FAILED_NO_NET);
                    DownloadLog.log("taskID: " + taskId + ", failed, net error");
                } else {
                    int retryCount = dbInfo.getCdnRetryCount();
                    if (isRetry && retryCount > 3) {
                        reportFailure(FaileType.FAILE_TYPE_5);
                        DownloadLog.log("taskID: " + taskId + ", failed, retry failed");
                    } else {
                        if (!dbInfo.getMediaType().equals(1)) {
                            dbInfo.setCdnRetryCount(retryCount + 1);
                        }
                        doDownload(true, 1);
                    }

                }
            } else if (FILE_ERROR_RESULT == result) {
                reportFailure(FaileType.FAILE_TYPE_6);
                DownloadLog.log("taskID: " + taskId + ", failed, file error");
            } else if (FREE_NOT_ALLOW_RESULT == result) {
                // A free-traffic refusal during the transfer ends as status BLOCK with error 9,
                // through updateStatus.
                updateStatus(FREE_NOT_ALLOW);
                DownloadLog.log("taskID: " + taskId + ", free not allow");
            } else if (MD5_CHECK_RESULT == result) {
                //md5 检测失败
                if ((isRetry)) {
                    // An MD5 failure gets one retry. A failure on that retry ends as
                    // MD5_CHECK_FAILED with error 301504.
                    updateStatus(MD5_CHECK_FAILED);
                    DownloadLog.log("taskID: " + taskId + ", md5 check failed, retry failed");
                } else {
                    doDownload(true, 1);
                }
            }
        }

        /**
         * 下载hls
         */
        @WithTryCatchRuntime
        private int downloadFileHls(int isRetry, int allCDN) {
            // Drives an HLS task created in DownloadHlsManager: it polls progress and flags until
            // the task completes, fails or is stopped, then maps the outcome to a result. allCDN
            // is the retry value and isRetry the needReport flag of reports.
            String realUrl = dbInfo.getFreeUrl();
            boolean isFree = !TextUtils.isEmpty(realUrl);
            if (!isFree) {//没有免流地址，使用源链接
                realUrl = dbInfo.getVideoUrl();
            }
            DownloadLog.log("taskID: " + taskId + ", url: " + realUrl);

            final long startTime = System.currentTimeMillis();
            long completeSize = dbInfo.getCompleteSize();
            // The MD5 flag stored for an already finished task comes from the HLS manager's
            // current task info.
            if (dbInfo.getTotalSize() > 0 && completeSize >= dbInfo.getTotalSize()) { // 判断文件是否下载完成
                DownloadLog.log("taskID: " + taskId + ", video already downloaded, return ");
                dbInfo.setStatus(COMPLETE);// 下载完成
                dbInfo.setFileMD5Calc(Integer.toString(DownloadHlsManager.getInstance().getTaskInfo().checkMD5Success));
                reportCdnEvent(0, realUrl, "", "&ft=hls", completeSize, 1, allCDN, isFree, 200, startTime, "");
                return SUCCESS_RESULT;
            }

            // For HLS, checkFile only checks that the directory is writable; no file is created.
            int result = checkFile();
            if (SUCCESS_RESULT != result) {
                sendCdn3Error(-1, realUrl, "340001", "&ft=hls", -1, isRetry, allCDN, isFree, 200, startTime, "");
                return result;
            }

            /** hls fileID 规则 */
            try {
                // fileID is the last path segment before ".m3u8", then ".", then arange, using 0
                // when arange is missing or "0"; "/v/abc.m3u8?arange=2" gives "abc.2". An empty
                // name or "playlist" gives videoId.definition, such as "1001.3". A path without
                // ".m3u8" makes substring throw, which also lands on that fallback.
                Uri fileUri = Uri.parse(dbInfo.getVideoUrl());
                String arange = fileUri.getQueryParameter("arange");
                String name = fileUri.getPath();
                if (TextUtils.isEmpty(name)) {
                    dbInfo.setFileID(dbInfo.getVideoId().toString() + "." + dbInfo.getDefinition().toString());
                } else {
                    name = name.substring(name.lastIndexOf("/") + 1, name.indexOf(".m3u8"));
                    if (TextUtils.isEmpty(name) || name.equals("playlist")) {
                        dbInfo.setFileID(dbInfo.getVideoId().toString() + "." + dbInfo.getDefinition().toString());
                    } else {
                        if (TextUtils.isEmpty(arange) || arange.equals("0")) {
                            dbInfo.setFileID(name + ".0");
                        } else {
                            dbInfo.setFileID(name + "." + arange);
                        }
                    }
                }
            } catch (Exception e) {
                dbInfo.setFileID(dbInfo.getVideoId().toString() + "." + dbInfo.getDefinition().toString());
                e.printStackTrace();
            }

            String path = dbInfo.getFilePath();
            // A path to an .mp4 file is cut back to its folder, which is stored as the new file
            // path: "/d/v/1.mp4" stores "/d/v" and uses "/d/v/hls". Other paths just get "hls"
            // added.
            if (!path.endsWith(".mp4")) {
                if (!path.endsWith(File.separator)) {
                    path = path.concat(File.separator);
                }
                path = path + "hls";
            } else {
                int index = path.lastIndexOf("/");
                String newPath = path.substring(0, index);
                dbInfo.setFilePath(newPath);
                if (!newPath.endsWith(File.separator)) {
                    newPath = newPath.concat(File.separator);
                }
                newPath = newPath + "hls";
                path = newPath;
                LogUtil.i(TAG, "newPath: " + newPath);
            }

            // Needs the remaining bytes plus 104857600 bytes free; checkStorage already sent error
            // 1.
            if (!checkStorage()) {
                sendCdn3Error(-1, realUrl, "340002", "&ft=hls", -1, isRetry, allCDN, isFree, 200, startTime, "");
                return NO_SPACE_RESULT;
            }

            // A pause or block during the preparation above ends the attempt before the HLS task
            // is created.
            if (dbInfo.getStatus() != DOWNLOADING) {
                DownloadLog.log("taskID: " + taskId + ", switching to pause after open local file");
                sendCdn3Error(0, realUrl, "340003", "&ft=hls", -1, 1, allCDN, isFree, 200, startTime, "");
                return PAUSED_RESULT;
            }

            // A non-negative return value replaces taskId. A negative value is its error code,
            // reported as "33." plus its absolute value; -16 gives "33.16".
            int ret = DownloadHlsManager.getInstance().createDownloadTask(taskId, realUrl, dbInfo.getVideoId().toString(), dbInfo.getDefinition().toString(),
                    dbInfo.getFileID(), path, completeSize, isFree ? 1 : 0);
            if (ret < 0) {
                DownloadLog.log("hls create failed, ret: " + ret);
                if (-16 == ret) {
                    DownloadLog.log("startTask failed, url not m3u8 url, ret: " + ret);
                    sendCdn3Error(-1, realUrl, "33." + ret * -1, "&ft=hls", -1, isRetry, allCDN, isFree, 200, startTime, "");
                } else {
                    sendCdn3Error(-1, realUrl, "33." + ret * -1, "&ft=hls", -1, 0, allCDN, isFree, 200, startTime, "");
                }
                return HLS_CREATE_FAILED;
            }
            // From here on taskId is the HLS manager's id, and callbacks, getPlayUrl and stopTask
            // all use it.
            taskId = ret;

            // Flags set by the loop or the catch block. After cleanup they are checked in a fixed
            // order to pick the result.
            boolean isReportAndRestart = false; // 下载失败，需要重新下载
            boolean isNetworkNotAllowed = false; // 网络不允许下载
            boolean isReportAndWriteFailed = false;// 文件无法写入
            boolean isReportAndSpaceFailed = false;// 文件空间不足
            boolean isReportAndFreeNotAllowed = false;// 免流授权失败
            boolean isMd5CheckFailed = false;
            boolean hasException = false;

            // Both failure branches below set the count to this starting value plus one, so one
            // attempt raises it by at most one.
            int retryCountHls = dbInfo.getCdnRetryCount();
            try {
                long fileSize = dbInfo.getCompleteSize();
                DownloadLog.log("taskID: " + taskId + ", begin seek file to " + fileSize + ", begin read stream from connection");

                dbInfo.setStatus(DOWNLOADING);
                if (callback != null) {
                    callback.onDownloadProgress(taskId, dbInfo, "");
                }

                long lastTime = System.currentTimeMillis();
                // Marks that a read loop ran on this thread, so a later doDownload reports retry
                // value 3.
                downloadingStarted = true;
                int totalSize = -1;
                int tsNum = -1;
                DownloadLog.log("taskID: " + taskId + ", STREAM START: " + DateUtil.getTimeSFM(System.currentTimeMillis()));

                // Each pass checks, in order: network permission, the once-a-second progress
                // refresh, the stop flag, the status, completion, and the manager's report and
                // stop flags.
                while (true) {
                    int netResult = isNetworkAllowed();
                    if (netResult < 0) {
                        if (-1 == netResult) {
                            DownloadLog.log("taskID: " + taskId + ", download break - network not allowed");
                            isNetworkNotAllowed = true;
                            break;
                        } else if (-2 == netResult) {
                            DownloadLog.log("taskID: " + taskId + ", download break - free not allowed");
                            isReportAndFreeNotAllowed = true;
                            break;
                        }
                    }

                    //进度更新频率为1Hz
                    if (System.currentTimeMillis() - lastTime >= 1000L) {
                        // fileSize and the segment counts change only when the manager reports a
                        // size above 0. Completion below is therefore detected on the first pass
                        // after a refresh.
                        DownloadHlsManager.getInstance().getDownloadInfoParameter(taskId, dbInfo);
                        if (DownloadHlsManager.getInstance().getTaskInfo().downloadSize > 0) {
                            fileSize = DownloadHlsManager.getInstance().getTaskInfo().downloadSize;
                            totalSize = DownloadHlsManager.getInstance().getTaskInfo().totalTsNum;
                            tsNum = DownloadHlsManager.getInstance().getTaskInfo().playableTsNum;
                        }
                        dbInfo.setCompleteSize(fileSize);// 更新进度
                        lastTime = System.currentTimeMillis();
                        if (callback != null)
                            callback.onDownloadProgress(taskId, dbInfo, "");
                    }

                    if (mStopped) {
                        DownloadLog.log("taskID: " + taskId + ", download break - thread stoped");
                        break;
                    }
                    if (dbInfo.getStatus() != DOWNLOADING) {// 如果状态改变，跳出下载流程
                        DownloadLog.log("taskID: " + taskId + ", download break - mission changed, status: " + dbInfo.getStatus());
                        break;
                    }

                    // 直接使用ts总数判断是否下载完成
                    if (tsNum >= totalSize && totalSize > 0 && tsNum > 0 && 1 == DownloadHlsManager.getInstance().getHlsDownloadSelect()) {// 下载完成
                        // The task is complete when the playable segments reach the total, both
                        // are above 0 and the manager's select value is 1. The final figures are
                        // pulled once more before COMPLETE is stored and reported.
                        DownloadHlsManager.getInstance().getDownloadInfoParameter(taskId, dbInfo);
                        if (DownloadHlsManager.getInstance().getTaskInfo().downloadSize > 0) {// 下载结束，使用最终的下载信息
                            fileSize = DownloadHlsManager.getInstance().getTaskInfo().downloadSize;
                            totalSize = DownloadHlsManager.getInstance().getTaskInfo().totalTsNum;
                            tsNum = DownloadHlsManager.getInstance().getTaskInfo().playableTsNum;
                        }
                        dbInfo.setCompleteSize(fileSize);
                        DownloadLog.log("taskID: " + taskId + ", download break - already completed"
                                + ", size: " + fileSize + " / " + dbInfo.getTotalSize() + ", tsNum: " + tsNum + " / " + totalSize);
                        dbInfo.setStatus(COMPLETE);
                        dbInfo.setFileMD5Calc(Integer.toString(DownloadHlsManager.getInstance().getTaskInfo().checkMD5Success));
                        reportCdnEvent(0, realUrl, "", "&ft=hls", fileSize, 1, allCDN, isFree, 200, startTime, DownloadHlsManager.getInstance().getTaskInfo().cdnIP);
                        break;
                    }

                    // Flag 2 is a CDN failure. The host joins the failed list, the retry count
                    // rises, the flag is reset, one failure report is sent, and the attempt ends
                    // so it can restart.
                    if (DownloadHlsManager.getInstance().getHasReportCDN3() == 2) {
                        DownloadHlsManager.getInstance().getDownloadInfoParameter(taskId, dbInfo);
                        addFailedHost(dbInfo.getVideoUrl());
                        dbInfo.setCdnRetryCount(retryCountHls + 1);
                        DownloadHlsManager.getInstance().setHasReportCDN3(0);
                        sendCdn3Error(-1, realUrl, "" + DownloadHlsManager.getInstance().getErrorCode(), "&ft=hls", dbInfo.getTotalSize(), isRetry, allCDN, isFree, 200, startTime, DownloadHlsManager.getInstance().getTaskInfo().cdnIP);
                        DownloadLog.log("taskID: " + taskId + ", download break - three cdn failed, stop Task error: " + DownloadHlsManager.getInstance().getErrorCode());
                        isReportAndRestart = true;
                        break;
                    }
                    // Flag 1 is a CDN success. It is reported once, subject to the
                    // once-per-attempt rule, then cleared, and downloading continues.
                    if (DownloadHlsManager.getInstance().getHasReportCDN3() == 1) {
                        DownloadHlsManager.getInstance().getDownloadInfoParameter(taskId, dbInfo);
                        sendCdn3Error(0, realUrl, "", "&ft=hls", dbInfo.getTotalSize(), 1, allCDN, isFree, 200, startTime, DownloadHlsManager.getInstance().getTaskInfo().cdnIP);
                        DownloadHlsManager.getInstance().setHasReportCDN3(0);
                        DownloadLog.log("taskID: " + taskId + ", three cdn success, continue downloading");
                    }

                    // Select value 2 means the task stopped with an error. 301504 leads to
                    // MD5_CHECK_RESULT, 301505 to WRITE_FAILED_RESULT, 301578 to NO_SPACE_RESULT,
                    // and any other code to a restart. Each case records the failed host and
                    // raises the retry count.
                    if (DownloadHlsManager.getInstance().getHlsDownloadSelect() == 2) {// Task停止，服务下载失败
                        int errorCode = DownloadHlsManager.getInstance().getErrorCode();
                        addFailedHost(dbInfo.getVideoUrl());
                        dbInfo.setCdnRetryCount(retryCountHls + 1);
                        reportCdnEvent(-1, realUrl, "" + errorCode, "&ft=hls", -1, isRetry, allCDN, isFree, 200, startTime, DownloadHlsManager.getInstance().getTaskInfo().cdnIP);
                        DownloadLog.log("taskID: " + taskId + ", downloading break - stop Task");

                        if (301504 == errorCode) {
                            isMd5CheckFailed = true;
                        } else if (301505 == errorCode) {
                            isReportAndWriteFailed = true;
                        } else if (301578 == errorCode) {
                            isReportAndSpaceFailed = true;
                        } else {
                            isReportAndRestart = true;
                        }
                        break;
                    }
                }
                DownloadLog.log("taskID: " + taskId + ", STREAM END: " + DateUtil.getTimeSFM(System.currentTimeMillis()));
            } catch (Exception er) {
                DownloadLog.log("taskID: " + taskId + ", error: " + er.getMessage());
                // The exception is sent as "99.2000" directly when a third-layer report already
                // went out in this attempt. Otherwise it is sent as "33.2000" through the
                // once-only path.
                String errorCode = cdnErrorReported ? "99.2000" : "33.2000";

                // 通知任务停止，更新错误异常
                String errorMsg = stackTraceToString(er);
                // The stack trace is searched for disk-full and write-failure texts in both plain
                // and '+'-joined form. A match sets FILESYS_ERR_NO or FILESYS_ERR, but the
                // matching flag is only set when a callback is present.
                if (errorMsg.contains("No+space+left+on+device") || errorMsg.contains("No space left on device")) {
                    dbInfo.setStatus(FILESYS_ERR_NO);
                    if (callback != null) {
                        unlock();
                        isReportAndSpaceFailed = true;
                    }
                } else if (errorMsg.contains("write+failed") || errorMsg.contains("write failed")) {
                    dbInfo.setStatus(FILESYS_ERR);
                    if (callback != null) {
                        unlock();
                        isReportAndWriteFailed = true;
                    }
                }

                if (cdnErrorReported) {
                    reportCdnEvent(-1, realUrl, errorCode, "errmsg=" + er.getMessage() + "&ft=hls", dbInfo.getTotalSize(), isRetry, allCDN, isFree, 200, startTime, DownloadHlsManager.getInstance().getTaskInfo().cdnIP);
                } else {
                    sendCdn3Error(-1, realUrl, errorCode, "errmsg=" + er.getMessage() + "&ft=hls", dbInfo.getTotalSize(), isRetry, allCDN, isFree, 200, startTime, DownloadHlsManager.getInstance().getTaskInfo().cdnIP);
                }
                DownloadLog.log("taskID: " + taskId + ", download file error: " + (er.getMessage() == null ? errorMsg : er.getMessage()));
                hasException = true;
            } finally {
                // Runs after any exit from the loop: a last progress callback, then stopTask, so
                // the HLS manager releases the task whatever the outcome.
                try {
                    if (callback != null) {
                        callback.onDownloadProgress(taskId, dbInfo, "");
                    }
                } catch (Exception e) {

                }

                DownloadLog.log("taskID: " + taskId + ", download file end");
                DownloadHlsManager.getInstance().stopTask(taskId);// 保证mTask的相关数据被释放掉；
            }

            // When several flags are set, an exception or a lost network comes first, then
            // free-traffic refusal, restart, MD5, write and space failures, then a pause status.
            // Only if none applies is the result SUCCESS.
            if (hasException || isNetworkNotAllowed) {
                return DOWNLOAD_FAILED_RESULT;
            }
            //此层区分下载停止异常
            if (isReportAndFreeNotAllowed) {
                DownloadLog.log("taskID: " + taskId + ", free not allow, break");
                return FREE_NOT_ALLOW_RESULT;
            } else if (isReportAndRestart) {
                DownloadLog.log("taskID: " + taskId + ", download failed, break");
                return DOWNLOAD_FAILED_RESULT;
            } else if (isMd5CheckFailed) {
                DownloadLog.log("taskID: " + taskId + ", md5 check failed, break");
                return MD5_CHECK_RESULT;
            } else if (isReportAndWriteFailed) {
                DownloadLog.log("taskID: " + taskId + ", write local file failed, break");
                return WRITE_FAILED_RESULT;
            } else if (isReportAndSpaceFailed) {
                DownloadLog.log("taskID: " + taskId + ", space not enough, notify app and break");
                dbInfo.setStatus(FILESYS_ERR_NO);
                return NO_SPACE_RESULT;
            } else if (dbInfo.getStatus() == PAUSE || dbInfo.getStatus() == BLOCK || dbInfo.getStatus() == BLOCK_RESTART) {
                DownloadLog.log("taskID: " + taskId + ", download pause, status: " + dbInfo.getStatus());
                return PAUSED_RESULT;
            }

            return SUCCESS_RESULT;
        }

        /**
         * 下载点播视频流程
         */
        @WithTryCatchRuntime
        private int downloadFile(int isRetry, int allCDN) {
            // MP4 transfer: a single ranged GET that appends to the file from the stored progress.
            // The response code and sizes are checked before any byte is written. allCDN is the
            // retry value and isRetry the needReport flag of reports.
            Long completeSize = dbInfo.getCompleteSize();

            // Nothing is fetched when progress has already reached a known total.
            if (completeSize > 0 && dbInfo.getTotalSize() > 0 && completeSize >= dbInfo.getTotalSize()) {
                DownloadLog.log("taskID: " + taskId + ", video already downloaded, return ");
                return SUCCESS_RESULT;
            }

            String realUrl = dbInfo.getFreeUrl();
            boolean isFree = !TextUtils.isEmpty(realUrl);
            if (!isFree) {
                realUrl = dbInfo.getVideoUrl();
            }

            DownloadLog.log("taskID: " + taskId + ", url: " + realUrl);
            final long startTime = System.currentTimeMillis();

            // Creates the file if needed. If the file vanished while progress was stored,
            // checkFile resets progress, blocks the task and returns PAUSED_RESULT.
            int state = checkFile();// 检测是否创建文件成功
            if (SUCCESS_RESULT != state) {
                sendCdn3Error(-1, realUrl, "340001", "&ft=mp4", -1, isRetry, allCDN, isFree, 200, startTime, "");
                return state;
            }

            long length = 0;
            DownloadLog.ReportContext reportContext = new DownloadLog.ReportContext();
            HttpURLConnection connection;
            long totalSize;
            try {
                connection = initConnection(realUrl);

                int responseCode = connection.getResponseCode();
                ((HttpConnection) connection).onResponseReceived();
                // With a Range request, Content-Length is the number of remaining bytes, so the
                // stored size is progress plus length: 4000 done and 6000 left gives "10000".
                length = contentLength(connection);

                String fileSize = String.format("%s", length + dbInfo.getCompleteSize());
                dbInfo.setFileSize(fileSize);

                // Total is always written as 0; only the range start and the length vary.
                String responseMsg = String
                        .format("Total=%d&Range_bytes=%d-&ContentLength=%d", 0L,
                                dbInfo.getCompleteSize(), length);

                /* 302 handle */
                while (responseCode == 302 || responseCode == 301) {
                    // Each redirect hop sends the same Range again and refreshes the length and
                    // stored size. A hop without Location fails with "301" plus the code.
                    String location = connection
                            .getHeaderField("Location");
                    LogUtil.i(TAG,
                            "return 302,"
                                    + "redirect url is: "
                                    + location);

                    if (location == null) { // invalid redirect
                        sendCdn3Error(-1, realUrl, "301" + String.valueOf(responseCode), responseMsg + "&ft=mp4", length, isRetry, allCDN, isFree, responseCode, startTime, "");
                        DownloadLog.log("taskID: " + taskId + ", getting length, got 302 with invalid location");
                        connection.disconnect();
                        return DOWNLOAD_FAILED_RESULT;//重定向失败
                    }

                    connection.disconnect();
                    connection = initConnection(location);

                    responseCode = connection.getResponseCode();
                    ((HttpConnection) connection).onResponseReceived();
                    length = contentLength(connection);
                    dbInfo.setFileSize(String.format("%s", length + dbInfo.getCompleteSize()));
                }

                reportContext.range = dbInfo.getCompleteSize() + "-";
                reportContext.contentRange = connection.getHeaderField("Content-Range") == null ? ""
                        : connection.getHeaderField("Content-Range");
                reportContext.contentLength = "" + length;
                reportContext.responseCode = "" + responseCode;

                /*
                 * 200 表示完整数据, 206 表示断点续传
                 */
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != 206) {
                    // Only 200 (whole body) and 206 (partial body) are accepted; a 416 is reported
                    // as "301416" and the attempt fails.
                    sendCdn3Error(-1, realUrl, "301" + String.valueOf(responseCode), responseMsg + "&ft=mp4", length, isRetry, allCDN, isFree, responseCode, startTime, "");
                    DownloadLog.log("taskID: " + taskId + ", getting length, got illegal response code: " + responseCode);
                    connection.disconnect();
                    return DOWNLOAD_FAILED_RESULT;//http 错误处理
                }

                totalSize = dbInfo.getTotalSize();
                // A stored total under 51200 bytes counts as unknown. The response must then be at
                // least 51200 bytes, or the attempt fails with "305001"; a large enough response
                // restarts progress at 0 and takes its length as the total.
                if (totalSize < 51200) {
                    if (length < 51200) {
                        sendCdn3Error(-1, realUrl, "305001", "&ft=mp4", length, isRetry, allCDN, isFree, responseCode, startTime, "");
                        String msg = "responseMsg: " + connection.getHeaderFields().toString();
                        DownloadLog.report(msg, reportContext, dbInfo, networkType);
                        msg = "Content-Length too small: " + length;
                        DownloadLog.report(msg, reportContext, dbInfo, networkType);
                        connection.disconnect();
                        return DOWNLOAD_FAILED_RESULT;
                    }
                    dbInfo.setCompleteSize(0L);
                    dbInfo.setTotalSize(length);
                    totalSize = length;
                } else if (dbInfo.getTotalSize() != (dbInfo.getCompleteSize() + length)) {
                    // A known total must equal progress plus the remaining length, so total 10000
                    // with progress 4000 needs 6000. A server that ignores Range answers 200 with
                    // 10000, the sizes no longer add up, and both progress and total are reset so
                    // the next attempt starts from byte 0.
                    sendCdn3Error(-1, realUrl, "305002", "&ft=mp4", length, isRetry, allCDN, isFree, responseCode, startTime, "");
                    String errorMsg = "invalid file length, stop,"
                            + " totalSize: " + dbInfo.getTotalSize()
                            + ", CompleteSize: " + dbInfo.getCompleteSize()
                            + ", contentLength: " + length;
                    DownloadLog.report(errorMsg, reportContext, dbInfo, networkType);
                    try {//文件大小错乱，重置下载进度
                        dbInfo.setCompleteSize(0L);
                        dbInfo.setTotalSize(0L);
                        if (callback != null) {
                            callback.onDownloadProgress(taskId, dbInfo, "");
                        }
                    } catch (Exception throwable) {
                        throwable.printStackTrace();
                    }
                    connection.disconnect();
                    return DOWNLOAD_FAILED_RESULT;
                }
            } catch (IOException e) {
                // Connection and header failures, including rethrown DNS errors, are reported as
                // "33.1000" and retried by startDownload.
                e.printStackTrace();
                sendCdn3Error(-1, realUrl, "33.1000", "errmsg=" + e.getMessage() + "&ft=mp4", length, isRetry, allCDN, isFree, 200, startTime, "");
                String errorMsg = "invalid file length, stop " + e.getMessage();
                DownloadLog.report(errorMsg, reportContext, dbInfo, networkType);
                return DOWNLOAD_FAILED_RESULT;
            }

            // Uses the total just set, so the space needed reflects the real remaining size.
            if (!checkStorage()) {
                sendCdn3Error(-1, realUrl, "340002", "&ft=mp4", -1, isRetry, allCDN, isFree, 200, startTime, "");
                connection.disconnect();
                return NO_SPACE_RESULT;
            }

            RandomAccessFile fos;
            try {
                // A path ending in "/hls" is an HLS folder, which cannot be opened as a single MP4
                // file.
                if (dbInfo.getFilePath().endsWith("/hls")) {
                    sendCdn3Error(0, realUrl, "340005", "&ft=mp4", -1, 1, allCDN, isFree, 200, startTime, "");
                    return FILE_ERROR_RESULT;
                }
                // Mode "rw" creates the file when it is missing. FileNotFoundException means the
                // path cannot be opened, which sends error 5 and returns FILE_ERROR_RESULT.
                fos = new RandomAccessFile(new File(dbInfo.getFilePath()), "rw");
            } catch (FileNotFoundException fne) {
                sendCdn3Error(0, realUrl, "340001", "&ft=mp4", -1, 1, allCDN, isFree, 200, startTime, "");
                if (callback != null) {
                    unlock();
                    callback.onDownloadError(taskId, dbInfo, 5, "");
                }
                DownloadLog.log("taskID: " + taskId + ", video file not found, switching to failed, filePath: " + dbInfo.getFilePath() + "，fnfe：" + fne.toString());
                return FILE_ERROR_RESULT;// 文件出错
            }

            // A pause or block during the checks above ends the attempt before any byte is read.
            if (dbInfo.getStatus() != DOWNLOADING) {// 如果状态改变，跳出下载流程
                sendCdn3Error(0, realUrl, "340003", "&ft=mp4", -1, 1, allCDN, isFree, 200, startTime, "");
                try {
                    fos.close();
                } catch (IOException ie) {
                }
                DownloadLog.log("taskID: " + taskId + ", switching to pause after open local file, status: " + dbInfo.getStatus());
                connection.disconnect();
                return PAUSED_RESULT;
            }

            boolean isNetworkNotAllowed = false; // 网络不允许下载
            boolean isReportAndFreeNotAllowed = false;// 免流授权失败
            boolean hasException = false;
            InputStream is = null;
            try {
                long fileSize = dbInfo.getCompleteSize();
                DownloadLog.log("taskID: " + taskId + ", begin seek file to " + fileSize);

                // Writing starts at the stored progress, so the new bytes follow the part already
                // on disk.
                fos.seek(fileSize);

                DownloadLog.log("taskID: " + taskId + ", begin read stream from connection");

                dbInfo.setStatus(DOWNLOADING);
                dbInfo.setSpeed(0);//设置速率
                if (callback != null) {
                    callback.onDownloadProgress(taskId, dbInfo, "");
                }

                is = connection.getInputStream();

                byte[] buffer = new byte[4096];

                final long baseTime = 1000L;
                long lastTime = System.currentTimeMillis();
                long oldFileSize = fileSize;

                downloadingStarted = true;

                DownloadLog.report("taskID: " + taskId
                        + ", STREAM START: " + DateUtil.getTimeSFM(System.currentTimeMillis()), reportContext, dbInfo, networkType);

                // Each pass checks, in order: network permission, the stop flag, the status and
                // completion, and only then reads. A status change or stop therefore takes effect
                // at most one 4096-byte read later.
                while (true) {
                    int netResult = isNetworkAllowed();
                    if (netResult < 0) {
                        if (-1 == netResult) {
                            DownloadLog.log("taskID: " + taskId + ", download break - network not allowed");
                            isNetworkNotAllowed = true;
                            break;
                        } else if (-2 == netResult) {
                            DownloadLog.log("taskID: " + taskId + ", download break - free not allowed");
                            isReportAndFreeNotAllowed = true;
                            break;
                        }
                    }
                    if (mStopped) {
                        DownloadLog.log("taskID: " + taskId + ", download break - thread stoped");
                        break;
                    }

                    if (dbInfo.getStatus() != DOWNLOADING) {// 如果状态改变，跳出下载流程
                        DownloadLog.log("taskID: " + taskId + ", download break - mission changed");
                        break;
                    }

                    // Completion is checked before each read, so reading stops once the stored
                    // total is reached.
                    if (fileSize >= totalSize) {
                        DownloadLog.log("taskID: " + taskId + ", download break - already completed");
                        dbInfo.setStatus(COMPLETE);
                        break;
                    }

                    int len = is.read(buffer);
                    if (len == -1) {
                        DownloadLog.log("taskID: " + taskId + ", download break - no more input stream");
                        break;
                    }

                    // Sent after every chunk, but the once-per-attempt flag lets only the first
                    // call through, unless an error report already used it.
                    sendCdn3Error(0, realUrl, "", "&ft=mp4", length, 1, allCDN, isFree, 200, startTime, "");
                    fos.write(buffer, 0, len);
                    fileSize += len;

                    // Stored progress is capped at the total: with total 10000 and progress 8192,
                    // a 4096-byte read gives 12288 but stores 10000, and the next pass completes.
                    dbInfo.setCompleteSize(fileSize);
                    if (dbInfo.getCompleteSize() >= totalSize) {
                        dbInfo.setCompleteSize(totalSize);
                    }
                    final long nowTime = System.currentTimeMillis();

                    if (nowTime - lastTime >= baseTime) {
                        // Bytes per millisecond, shown as KB/s: 2048000 bytes in 1000 ms gives
                        // 2048, and in 1250 ms gives 1638 after truncation.
                        int speed = (int) (((float) (fileSize - oldFileSize)) / (nowTime - lastTime));
                        oldFileSize = fileSize;

                        String msg = "taskID: " + taskId
                                + ", mp4 downloading, taskID: " + taskId
                                + ", videoID: " + dbInfo.getVideoId()
                                + ", " + dbInfo.getCompleteSize()
                                + "/" + dbInfo.getTotalSize()
                                + ", speed: " + speed + "KB/S";
                        DownloadLog.log(msg);

                        dbInfo.setSpeed(speed);
                        if (callback != null) {
                            callback.onDownloadProgress(taskId, dbInfo, "");
                        }
                        lastTime = System.currentTimeMillis();
                    }
                }

                DownloadLog.report("STREAM END: " + DateUtil.getTimeSFM(System.currentTimeMillis()), reportContext, dbInfo, networkType);
            } catch (Exception e) {
                DownloadLog.log("taskID: " + taskId + ", error: " + e.getMessage());
                // Same code choice as in downloadFileHls: "99.2000" when a third-layer report
                // already went out in this attempt, otherwise "33.2000".
                String errorCode = cdnErrorReported ? "99.2000" : "33.2000";

                String errorMsg = stackTraceToString(e);

                // Unlike the HLS path, a disk-full or write-failure match notifies the app at
                // once, with error 1 or 4, and releases the lock. The method still returns
                // DOWNLOAD_FAILED_RESULT below.
                if (errorMsg.contains("No+space+left+on+device") || errorMsg.contains("No space left on device")) {
                    dbInfo.setStatus(FILESYS_ERR_NO);
                    if (callback != null) {
                        unlock();
                        callback.onDownloadError(taskId, dbInfo, 1, "");
                    }
                } else if (errorMsg.contains("write+failed") || errorMsg.contains("write failed")) {
                    dbInfo.setStatus(FILESYS_ERR);
                    if (callback != null) {
                        unlock();
                        callback.onDownloadError(taskId, dbInfo, 4, "");
                    }
                }

                // Sent directly, with status 1, when a report already used the once-only path;
                // otherwise it takes that path itself.
                if (cdnErrorReported) {
                    reportCdnEvent(1, realUrl, errorCode, "errmsg=" + e.getMessage() + "&ft=mp4", length, isRetry, allCDN, isFree, 200, startTime, "");
                } else {
                    sendCdn3Error(-1, realUrl, errorCode, "errmsg=" + e.getMessage() + "&ft=mp4", length, isRetry, allCDN, isFree, 200, startTime, "");
                }

                DownloadLog.log("taskID: " + taskId + ", download file error: " + (e.getMessage() == null ? errorMsg : e.getMessage()));
                hasException = true;
            } finally {
                // Always sends a last progress callback, then closes the stream, the file and the
                // connection; a failure while closing is ignored.
                try {

                    if (callback != null) {
                        callback.onDownloadProgress(taskId, dbInfo, "");
                    }

                    long start = System.currentTimeMillis();
                    if (is != null) is.close();
                    long end = System.currentTimeMillis();
                    LogUtil.i(TAG, "close time= " + (end - start) + "ms");

                    if (fos != null) fos.close();
                    if (connection != null) connection.disconnect();
                } catch (Exception e2) {

                } finally {
                    DownloadLog.log("taskID: " + taskId + ", download file end");
                }
            }

            // An exception or a lost network wins over the other outcomes; a pause status returns
            // PAUSED_RESULT before any MD5 check.
            if (hasException || isNetworkNotAllowed) {
                return DOWNLOAD_FAILED_RESULT;
            }

            if (isReportAndFreeNotAllowed) {
                DownloadLog.log("taskID: " + taskId + ", free not allow, break");
                return FREE_NOT_ALLOW_RESULT;
            }

            if (dbInfo.getStatus() == PAUSE || dbInfo.getStatus() == BLOCK || dbInfo.getStatus() == BLOCK_RESTART) {
                LogUtil.i(TAG, "download pause");
                return PAUSED_RESULT;
            }

            // The MD5 check runs on its own thread, so SUCCESS_RESULT is returned without waiting
            // for it.
            verifyDownloadFileMD5(realUrl, isRetry, allCDN, isFree, startTime);
            return SUCCESS_RESULT;
        }

        /**
         * 下载完成后异步校验文件md5
         */
        @WithTryCatchRuntime
        private void verifyDownloadFileMD5(final String url, int needReport, final int retry, final boolean isFree, final long startTime) {
            // Skipped when dbInfo has no expected MD5, no path or no progress, or when the file
            // has not reached a known total.
            if (dbInfo == null) {
                return;
            }
            final String fileMD5 = dbInfo.getFileMD5();
            if (TextUtils.isEmpty(fileMD5)) {
                return;
            }
            final String filePath = dbInfo.getFilePath();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            Long completeSize = dbInfo.getCompleteSize();
            completeSize = completeSize == null ? 0L : completeSize;
            if (completeSize <= 0) {
                return;
            }
            Long total = dbInfo.getTotalSize();
            total = total == null ? 0L : total;
            if (total > 0 && completeSize >= total) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits 2000 ms before hashing. The check runs on this new thread,
                            // while the caller has already returned SUCCESS_RESULT.
                            Thread.sleep(2000L);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.toString());
                        }

                        LogUtil.i(TAG, "+++ Verify File MD5 +++");
                        LogUtil.i(TAG, "MD5(" + fileMD5 + ")");
                        long before = SystemClock.uptimeMillis();
                        String md5Result = Md5Util.getFileMD5(filePath);
                        LogUtil.i(TAG, "MD5_RESULT(" + md5Result + ")");
                        LogUtil.i(TAG, "TIME(ms): " + (SystemClock.uptimeMillis() - before));
                        LogUtil.i(TAG, "+++++++++++++++++++++++");
                        // TextUtils.equals is an exact comparison, so any difference in the hash
                        // text counts as a mismatch. FileMD5Calc is stored as "1" on a match and
                        // "0" otherwise.
                        if (TextUtils.equals(fileMD5, md5Result)) {
                            DownloadLog.log("taskID: " + taskId
                                    + ", check MD5 success, fileMD5: " + fileMD5
                                    + ", fileMD5Calc: " + md5Result);
                            dbInfo.setFileMD5Calc("1");
                        } else {
                            dbInfo.setFileMD5Calc("0");
                            DownloadLog.log("taskID: " + taskId
                                    + ", check MD5 failed, fileMD5: " + fileMD5
                                    + ", fileMD5Calc: " + md5Result);
                            String errorMsgTemp = "";
                            // Both hashes are URL-encoded into the ex field so their '=' and '&'
                            // do not split the report query: "oldmd5=a&newmd5=b" becomes
                            // "oldmd5%3Da%26newmd5%3Db".
                            String errorMsg = "oldmd5=" + fileMD5 + "&newmd5=" + md5Result;
                            try {
                                errorMsgTemp = URLEncoder.encode(errorMsg, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            reportCdnEvent(1, url, "305004",
                                    "&ft=mp4&ex=" + errorMsgTemp, -1,
                                    0, retry,
                                    isFree, HttpURLConnection.HTTP_OK,
                                    startTime, "");
                        }

                        // Called for both a match and a mismatch; the app reads the outcome from
                        // FileMD5Calc.
                        if (callback != null) {
                            callback.onDownloadMD5CheckFinish(taskId, dbInfo);
                        }
                    }
                }, "mgtvdl_downloadSDK").start();
            }
        }

        /**
         * 检查下载文件及目录是否可用
         */
        @WithTryCatchRuntime
        private int checkFile() {
            // Starts as FILE_ERROR_RESULT, so an empty path returns it without a callback.
            int result = FILE_ERROR_RESULT;
            try {
                DownloadDirManager2 dirManager = DownloadDirManager2.getInstance();
                String filePath = dbInfo.getFilePath();
                DownloadLog.log("taskID: " + taskId + ", check file: " + filePath);
                if (TextUtils.isEmpty(filePath)) {
                    DownloadLog.log("taskID: " + taskId + ", empty file path");
                } else {
                    // Splits at the last separator, so "/d/v/1.mp4" gives the directory "/d/v" and
                    // the name "1.mp4". A path without a separator makes substring(0, -1) throw;
                    // the catch then sends error 4 and returns WRITE_FAILED_RESULT.
                    String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                    String fileDir = filePath.substring(0, filePath.lastIndexOf(File.separator));
                    DownloadLog.log("taskID: " + taskId + ", filePath: " + filePath + ", dir: " + fileDir + ", filename: " + fileName);
                    if (!dirManager.isWritable(fileDir)) {
                        DownloadLog.log("taskID: " + taskId + ", file path can't write!, fileDir: " + fileDir);
                        dbInfo.setStatus(FAILED);
                        if (callback != null) {
                            callback.onDownloadError(taskId, dbInfo, 6, "");
                        }
                    } else {
                        // Only MP4 tasks, or tasks without a media type, get a file created here;
                        // HLS only needs the directory.
                        if (dbInfo.getMediaType() == null || dbInfo.getMediaType().equals(0)) {
                            File file = new File(filePath);
                            if (!file.exists()) {
                                // createNewFile returns false when the file cannot be created,
                                // which sends error 4 and returns WRITE_FAILED_RESULT.
                                if (!file.createNewFile()) {
                                    if (callback != null) {
                                        callback.onDownloadError(taskId, dbInfo, 4, "");
                                    }
                                    DownloadLog.log("taskID: " + taskId + ", create file failed, path: " + dbInfo.getFilePath());
                                    return WRITE_FAILED_RESULT;
                                }
                                // A newly created file with stored progress means the earlier file
                                // is gone. Progress is reset, the task is blocked with error 5,
                                // and PAUSED_RESULT stops the attempt.
                                if (dbInfo.getCompleteSize().longValue() != 0L) {
                                    LogUtil.e(TAG, "complete size: " + dbInfo.getCompleteSize().longValue());
                                    dbInfo.setCompleteSize(0L);
                                    dbInfo.setStatus(BLOCK);
                                    if (callback != null) {
                                        callback.onDownloadError(taskId, dbInfo, 5, "");
                                    }
                                    DownloadLog.log("taskID: " + taskId + ", downloading file might been deleted, block and activate");
                                    return PAUSED_RESULT;
                                }
                            }
                        }
                        result = SUCCESS_RESULT;
                    }
                }
            } catch (Exception e) {
                // Any exception while checking, such as a failed createNewFile, is treated as a
                // write failure with error 4.
                e.printStackTrace();
                if (callback != null) {
                    callback.onDownloadError(taskId, dbInfo, 4, "");
                }
                DownloadLog.log("taskID: " + taskId + ", failed to create file: " + dbInfo.getFilePath() + ", exception: " + e.getMessage());
                result = WRITE_FAILED_RESULT;
            }
            return result;
        }

        /**
         * 检查剩余空间，需要预留100M
         */
        @WithTryCatchRuntime
        private boolean checkStorage() {
            // Uses the directory of the file path, so a path without a separator throws from
            // substring.
            String filePath = dbInfo.getFilePath();
            String fileDir = filePath.substring(0, filePath.lastIndexOf(File.separator));
            DownloadLog.log("taskID: " + taskId + ", checkStorage: " + fileDir);
            long totalSize = dbInfo.getTotalSize();
            long remainSize = DownloadDirManager2.getInstance().getAvailableSize(fileDir);
            // Needs the remaining bytes plus 104857600 bytes (100 MiB). With a total of 524288000
            // and progress of 209715200, it needs 419430400 bytes; a shortfall sets FILESYS_ERR_NO
            // and sends error 1.
            long needSize = totalSize - dbInfo.getCompleteSize() + 104857600;
            DownloadLog.log("taskID: " + taskId + ", file dir remains: " + remainSize + ", file need: " + needSize);
            if (remainSize < needSize) {
                DownloadLog.log("taskID: " + taskId + ", not enough space remained, remain: " + remainSize + ", needSize: " + needSize);
                dbInfo.setStatus(FILESYS_ERR_NO);
                if (callback != null) {
                    callback.onDownloadError(taskId, dbInfo, 1, "");
                }
                return false;
            }
            return true;
        }
    }
}
