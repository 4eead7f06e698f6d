/*
 * Manages one download item: persisting it, driving its status changes and running its transfer on
 * a background thread. The constructor stores a new item through the DAO and, unless it is
 * complete, registers for connectivity callbacks. The public control methods (download, pause,
 * block, exception, complete, delete) change the status, persist it and broadcast an action.
 * download() checks network, permission and storage, then startDownload() spawns a LoadThread.
 * That thread resolves the real URL, opens a ranged connection, validates sizes and free space,
 * streams bytes into the file at the saved offset, and in its final step picks complete, block or
 * pause. mLock is held by the thread for the whole transfer and doubles as the "transfer in
 * progress" signal. Each thread exit writes one "###"-separated record through logDownload.
 */
package com.rallerel.imgo.download;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.connectivity.ConnectivityListener;
import com.rallerel.imgo.connectivity.NetworkMonitor;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.entity.DownloadData;
import com.rallerel.imgo.util.DateUtils;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.PrefsUtils;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.StorageUtils2;
import com.rallerel.imgo.util.StorageUtils3;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 此类不要轻易修改,因为牵扯到下载的逻辑,每改一处都有可能一连串的改动,故所有修改请认真进行回归测试
 */
public class Downloader implements ConnectivityListener {
    private static final String TAG = Downloader.class.getSimpleName();
    
    protected StorageUtils2 mStorageUtil;
    /**
     * Held by the load thread from just after its start check until it exits; download() and
     * LoadThread.run() test isLocked() to refuse a second transfer while one is running. Because
     * it is reentrant, the same thread must do both lock and unlock, which the load thread does.
     */
    ReentrantLock mLock = new ReentrantLock();
    /**
     * Persisted entity whose status field holds one of the constants below and whose completeSize
     * is both the resume offset and the Range start.
     */
    protected DownloadInfo downloadInfo;
    /**
     * Status values written into downloadInfo. DELETE is set only by delete(); it makes the load
     * thread's final step skip every status transition for a row that no longer exists.
     */
    public static final int DOWNLOADING = 1;
    public static final int BLOCK = 2;
    public static final int PAUSE = 3;
    public static final int COMPLETE = 4;
    public static final int INTERRUPTED = 5;
    private static final int DELETE = 6;
    /**
     * Most recent load thread; startDownload() only flags the previous one as stopped and never
     * waits for it.
     */
    private LoadThread mDownloadThread;
    /**
     * Message codes for the main-thread handler below; worker threads post them with
     * sendEmptyMessage so each toast is shown on the UI thread.
     */
    protected static final int WHAT_SDCARD_NOT_ENOUGH = 1;
    protected static final int WHAT_NETWORK_UNAVALIABLE = 2;
    protected static final int WHAT_NO_SDCARD = 3;
    protected static final int WHAT_SDCARD_IO_EXCEPTION = 4;
    protected static final int WHAT_FILE_HAS_DELETED = 5;
    @SuppressLint("HandlerLeak")
    protected static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SDCARD_NOT_ENOUGH:
                    ToastUtils.showLongToast(R.string.dw_dialog_desc2);
                    break;
                case WHAT_NETWORK_UNAVALIABLE:
                    ToastUtils.showLongToast(R.string.dw_toast_no_network);
                    break;
                case WHAT_NO_SDCARD:
                    ToastUtils.showLongToast(R.string.dw_no_sdcard);
                    break;
                case WHAT_SDCARD_IO_EXCEPTION:
                    ToastUtils.showLongToast(R.string.dw_sdcard_io_exception);
                    break;
                case WHAT_FILE_HAS_DELETED:
                    ToastUtils.showLongToast(R.string.dw_file_has_deleted);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * One-off permission to use a non-Wi-Fi network; block(), pause() and exception() all clear
     * it, so each new attempt on mobile data needs fresh approval.
     */
    private boolean mAllowMobileNetworkThisTime;
    private int failedCount;
    /**
     * Self reference used by the inner LoadThread to compare with
     * DownloadManager.getRunningDownloader() and to pass to DownloadManager.complete().
     */
    protected Downloader downloader;
    private NetworkMonitor mConnectionManager;
    private boolean mIsNetworkAvailable;
    /**
     * Written only by onConnectivityChanged; until the first callback arrives it keeps its default
     * of 0, and canNetworkPermitted then depends on the other two flags.
     */
    private int mNetWorkType;
    private static final int MAX_FAILD_COUNT = 3;
    /**
     * Field separator between the values of one log record written by logDownload.
     */
    private static final String SPLIT = "###";

    public Downloader(DownloadInfo downloadInfo) {
        // Speed is runtime-only and starts at zero for every new instance. Null sizes become 0 so
        // later arithmetic on the Integer values does not unbox null.
        downloadInfo.setSpeed(0);
        if (downloadInfo.getCompleteSize() == null) {
            downloadInfo.setCompleteSize(0);
        }
        if (downloadInfo.getTotalSize() == null) {
            downloadInfo.setTotalSize(0);
        }
        // A null id means the row has never been stored, so it is inserted with the current time
        // as operate time. An insert failure is only reported, the object stays in memory
        // unpersisted, and the "count" event is still tracked.
        if (downloadInfo.getId() == null) {
            downloadInfo.setOperateTime(System.currentTimeMillis());
            try {
                ImgoApplication.getDaoSession().getDownloadInfoDao().insert(downloadInfo);
            } catch (SQLiteFullException e) {
                ToastUtils.showToast(R.string.sdcard_full);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatsEvents.trackDownload(ImgoApplication.getAppContext(), "count");
        }
        this.downloadInfo = downloadInfo;
        this.downloader = this;
        // The status must already be set. Completed items never register as connectivity
        // listeners, so network changes cannot reactivate them.
        if(downloadInfo.getStatus().intValue() != COMPLETE){
            mConnectionManager = NetworkMonitor.getInstance(ImgoApplication.getAppContext());
            mConnectionManager.addListener(this);
        }
    }

    /**
     * 如果当前连接网络,如果离线下载或者用户有权限通过手机网络下载
     */
    final boolean canNetworkPermitted() {
        // Wi-Fi (the type that onConnectivityChanged treats as able to resume downloads) is
        // always allowed; other types need the global setting or a one-off permission.
        boolean res = mNetWorkType == NetworkUtils.NETWORK_WIFI || AppConfig.unwifiDownloadEnabled
                || mAllowMobileNetworkThisTime;
        return res;
    }

    /**
     * 记录开始下载,下载错误,完成或者暂停这些操作到日志文件中
     * 
     * @param downloadStartTime
     *            下载开始时间
     * @param videoId
     *            videoId
     * @param nettype
     *            网络类型
     * @param url
     *            url
     * @param clientRange
     *            请求range
     * @param responseRange
     *            返回range
     * @param contentLength
     *            返回的contentLength
     * @param total
     *            total_size
     * @param end
     *            结束时已完成的大小
     * @param received
     *            结束时本次接收的大小
     * @param httpResponseHeader
     *            httpResponse头信息
     * @param downloadStatus
     *            最终下载状态success,pause,failed
     * @param failReason
     *            下载失败的原因
     * @param code
     *            最后一次的HttpCode返回值
     */
    final void logDownload(String downloadStartTime, int videoId, String nettype, String url, String clientRange,
            String responseRange, long contentLength, long total, int end, long received, String httpResponseHeader,
            String downloadStatus, String failReason, int code) {
        // Builds one record of 18 fields: start time, end time, device id, app version, videoId,
        // network name, URL, request range, response range, content length, total, end size,
        // received size, headers, status, reason, HTTP code and file path, ending in CRLF.
        StringBuilder resultBuilder = new StringBuilder();
        // URLEncoder.encode throws on null, so a null or empty reason is normalised to an empty
        // string first.
        if (TextUtils.isEmpty(failReason)) {
            failReason = "";
        }
        // Only failReason is URL-encoded, so separators or line breaks inside an exception message
        // cannot split the record; the single-argument encode uses the platform default charset.
        resultBuilder.append(downloadStartTime).append(SPLIT).append(DateUtils.formatTime(System.currentTimeMillis()))
                .append(SPLIT).append(DeviceInfo.getDeviceId()).append(SPLIT).append(DeviceInfo.getAppVersion())
                .append(SPLIT).append(videoId).append(SPLIT).append(nettype).append(SPLIT).append(url)
                .append(SPLIT).append(clientRange).append(SPLIT).append(responseRange).append(SPLIT)
                .append(contentLength).append(SPLIT).append(total) // total_size
                .append(SPLIT).append(end).append(SPLIT).append(received).append(SPLIT).append(httpResponseHeader)
                .append(SPLIT).append(downloadStatus).append(SPLIT).append(URLEncoder.encode(failReason))
                .append(SPLIT).append(code).append(SPLIT).append(downloadInfo.getFilePath()).append("\r\n");
        Logger.writeLogFile(resultBuilder.toString(), "download");
    }

    /**
     * 获取异常的堆栈的字符串信息
     * 
     * @param throwable
     *            Throwable
     * @return 异常的堆栈的字符串信息
     */
    static String printStackTrace(Throwable throwable) {
        // A null throwable yields an empty string rather than null, so callers can concatenate the
        // result directly.
        String result = "";
        if (throwable != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            result = writer.toString();
        }
        return result;
    }

    /**
     * 发送广播
     * 
     * @param intent
     *            要发送的Intent
     */
    final void sendBroadcast(Intent intent) {
        // The broadcast is skipped silently when the application context is not yet available.
        if (intent != null && ImgoApplication.getAppContext() != null) {
            ImgoApplication.getAppContext().sendBroadcast(intent);
        }
    }

    /**
     * 将下载项置为阻塞状态
     */
    public synchronized void block() {
        // Clears the one-off mobile permission before persisting; updateTo then broadcasts the
        // PAUSE action, because every status other than COMPLETE uses it.
        mAllowMobileNetworkThisTime = false;
        updateTo(BLOCK);
    }

    /**
     * 删除此下载项及其本地文件
     */
    public void delete() {
        Logger.logDebug(TAG, "delete start");
        // Setting DELETE before removing the row lets a still-running load thread see it in its
        // final step and skip complete/pause, which would otherwise update a deleted row.
        downloadInfo.setStatus(DELETE);
        try {
            // A failed row removal is only logged; the local file is still removed and listeners
            // are still notified.
            ImgoApplication.getDaoSession().getDownloadInfoDao().delete(downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File delteFile = new File(downloadInfo.getFilePath());
        if (delteFile.exists()) {
            delteFile.delete();
        }
        // Listeners learn of the removal through the same PAUSE action used for status changes,
        // plus the refresh flag in preferences.
        sendBroadcast(new Intent("com.rallerel.imgo.download.action.PAUSE"));
        PrefsUtils.putBoolean("download_need_refresh", true);
        StatsEvents.trackDownload(ImgoApplication.getAppContext(), "cancel");
        Logger.logDebug(TAG, "delete end ");
    }

    /**
     * 开始下载此下载项,其他正在下载的项会被置为阻塞状态
     */
    public synchronized void download() {
        Logger.initLogDirectory();
        Logger.logDebug("hjs", "download start");
        // No-op when this item is already running or any load thread of this downloader still
        // holds the lock.
        if (downloadInfo.getStatus().intValue() == DOWNLOADING || mLock.isLocked()) {
            Logger.logDebug("hjs", "status is downloading or lock is locked");
            return;
        } else if (downloadInfo.getStatus().intValue() == PAUSE && !DownloadManager.canActivate()) {
            Logger.logDebug("hjs", "status is paused or cannot activite");
            block();
            return;
        }
        List<Downloader> runningDownloaders = new ArrayList<Downloader>();
        List<Downloader> downloaders = DownloadManager.getDownloaderList();
        for (Downloader downloader : downloaders) {
            if (downloader.isDownloading()) {
                downloader.getDownloadInfo().setStatus(PAUSE);
                runningDownloaders.add(downloader);
            }
        }
        // The checks run in this order. No connection at all marks the item INTERRUPTED in memory
        // only, without persisting or broadcasting.
        if (!NetworkUtils.hasAnyConnectedNetwork()) {
            downloadInfo.setStatus(INTERRUPTED);
            handler.sendEmptyMessage(WHAT_NETWORK_UNAVALIABLE);
        } else if (!canNetworkPermitted()) {
            Logger.logDebug("hjs", "network not permitted");
            block();
        } else if (!StorageUtils3.isExternalStorageMounted()) {
            downloadInfo.setStatus(PAUSE);
            handler.sendEmptyMessage(WHAT_NO_SDCARD);
        } else {
            // DOWNLOADING must be set before the thread starts, because its read loop stops as
            // soon as the status differs.
            downloadInfo.setStatus(DOWNLOADING);
            for (Downloader unable : runningDownloaders) {
                unable.getDownloadInfo().setStatus(BLOCK);
            }
            startDownload();
        }
    }

    /**
     * 出现异常的地方进行此方法的调用 <li>
     * 此方法会将阻塞标示清为错误
     */
    public synchronized void exception() {
        // INTERRUPTED is the status the load thread's final step leaves untouched; the manager is
        // then asked to start another item.
        mAllowMobileNetworkThisTime = false;
        updateTo(INTERRUPTED);
        DownloadManager.activateDownloader();
    }

    /**
     * 完成的地方进行此方法的调用 <li>
     * 此方法会将阻塞标示清为完成
     */
    public synchronized void complete() {
        // The operate time is refreshed before persisting, so DownloadManager.sort() can order the
        // item by completion time.
        downloadInfo.setOperateTime(System.currentTimeMillis());
        updateTo(COMPLETE);
        DownloadManager.sort();
        DownloadManager.activateDownloader();
        PrefsUtils.putBoolean("download_need_refresh", true);
        StatsEvents.trackDownload(ImgoApplication.getAppContext(), "success");
    }

    /**
     * 设置本次是否允许使用手机网络下载
     * 
     * @param allowMobileNetworkThisTime
     */
    public void setAllowMobileNetworkThisTime(boolean allowMobileNetworkThisTime) {
        this.mAllowMobileNetworkThisTime = allowMobileNetworkThisTime;
    }

    /**
     * 暂停此下载项并激活其他下载项
     */
    public synchronized void pause() {
        // Persists PAUSE, clears the one-off permission and lets the manager activate the next
        // item.
        mAllowMobileNetworkThisTime = false;
        updateTo(PAUSE);
        DownloadManager.activateDownloader();
    }

    public boolean getAllowMobileNetworkThisTime() {
        return mAllowMobileNetworkThisTime;
    }

    /**
     * @return 下载项进度信息
     */
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * 获取下载的真实URL并且更新下载地址(将服务器返回的真实地址赋值给downloadInfo)
     * 
     * @return response 服务器返回的数据
     */
    protected DownloadData getDownloadRealUrl() {
        // Requests the item's base URL, follows 301/302 by reopening the connection, reads the
        // whole 200 body as JSON into DownloadData, and stores its info field as the video URL.
        // Returns null when the URL is empty, the network is not permitted, a redirect has no
        // Location, the last code is not 200, or info is empty or parsing fails.
        DownloadData res = null;
        String downloadUrl = this.downloadInfo.getUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            Logger.logDebug(TAG, "url is null");
        } else if (canNetworkPermitted()) {
            InputStream inStream = null;
            HttpURLConnection currentConnection = null;
            try {
                // Only spaces are escaped; other characters are passed to URL unchanged.
                downloadUrl = downloadUrl.replace(" ", "%20");
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                // 10 s connect and 15 s read timeouts; the same values are reapplied to each
                // redirect connection.
                currentConnection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                currentConnection.setConnectTimeout(10000);
                currentConnection.setReadTimeout(15000);
                currentConnection.setRequestMethod("GET");
                int code = currentConnection.getResponseCode();
                // Redirects are followed by hand with a fresh connection each time; the previous
                // one is disconnected first.
                while (code == 302 || code == 301) {
                    String newUrl = currentConnection.getHeaderField("Location");
                    Logger.logDebug("hjs", "return 302,redirect url is:" + newUrl);
                    if (newUrl != null) {
                        currentConnection.disconnect();
                        currentConnection = (HttpURLConnection) new URL(newUrl).openConnection();
                        currentConnection.setConnectTimeout(10000);
                        currentConnection.setReadTimeout(15000);
                        currentConnection.setRequestMethod("GET");
                    } else {
                        Logger.logDebug("hjs", "get download real url return 302,but redirect url is null");
                        // res is still null here, and the finally block below still runs and
                        // disconnects.
                        return res;
                    }
                    code = currentConnection.getResponseCode();
                }
                Logger.logDebug("hjs", "return code:" + code);
                // Only 200 counts as success here; a 206 or any other code ends resolution with
                // null.
                if (code == 200) {
                    inStream = currentConnection.getInputStream();
                } else {
                    Logger.logDebug("hjs", "get real download url the last response code isn't 200 ");
                    return res;
                }
                try {
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    final String responseStr;
                    // The whole response is buffered in memory in 1 KiB reads, and toString()
                    // decodes it with the platform default charset.
                    while ((len = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    responseStr = outStream.toString();
                    outStream.close();
                    // fastjson maps the body onto DownloadData. A missing or empty info field is
                    // treated as failure and null is returned even though parsing worked.
                    res = JSON.parseObject(responseStr, DownloadData.class);
                    if (res != null && res.getInfo() != null && res.getInfo().length() > 0) {
                        Logger.logDebug("hjs", "get download url success");
                        // The load thread later connects to this stored value through
                        // initConnection(downloadInfo.getVideoUrl()).
                        this.downloadInfo.setVideoUrl(res.getInfo());
                    } else {
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return null;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            } finally {
                // Runs for every return inside the try, including the early returns on a missing
                // redirect target or a non-200 code.
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception e) {
                    }
                }
                if (currentConnection != null) {
                    currentConnection.disconnect();
                }
            }
        } else {
            Logger.logDebug(TAG, "network cannot permitted");
        }
        return res;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public boolean isDownloading() {
        return downloadInfo.getStatus().intValue() == DOWNLOADING;
    }

    /**
     * 当网络状态发生改变的时候,判断是否需要重置网络状态,控制网络状态
     * 
     * @param networkType
     *            网络类型WIFI,MOBILE,
     * @param status
     *            当前是否有网
     */
    @Override
    public void onConnectivityChanged(int networkType, int status) {
        Logger.logDebug("hjs", "onConnectivityChanged, networkType:" + networkType + ", status:" + status);
        // Only the active state counts as available.
        mIsNetworkAvailable = status == NetworkUtils.STATE_ACTIVE;
        this.mNetWorkType = networkType;
        // Only an active Wi-Fi connection triggers activation. Losing the network does nothing
        // here; a running transfer notices through canNetworkPermitted() in its read loop.
        if (DownloadManager.canActivate() && this.mNetWorkType == NetworkUtils.NETWORK_WIFI
                && mIsNetworkAvailable) {
            Logger.logDebug("hjs", "dispatchConnectivityStatus :" + this.mNetWorkType + "," + this.mNetWorkType);
            DownloadManager.activateDownloader();
        }
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    /**
     * 停止之前的下载线程,并启动新的下载线程
     */
    protected void startDownload() {
        // The old thread only sees the flag at its next chunk, so it may still hold mLock when the
        // new thread starts; the new thread then blocks itself and exits without transferring.
        if (mDownloadThread != null) {
            mDownloadThread.setStopped(true);
        }
        mDownloadThread = new LoadThread();
        mDownloadThread.start();
    }

    /**
     * 更新下载状态,保存到数据库并发送广播
     */
    protected void updateTo(int status) {
        // Persists the status, refreshes the manager and broadcasts. COMPLETE sends the COMPLETE
        // action with name, id and path; every other status sends the PAUSE action with no extras
        // (block() sends PAUSE, for example).
        downloadInfo.setStatus(status);
        try {
            ImgoApplication.getDaoSession().getDownloadInfoDao().update(downloadInfo);
        } catch (SQLiteFullException e) {
            ToastUtils.showToast(R.string.sdcard_full);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadManager.update();
        Intent intent = null;
        if (status == COMPLETE) {
            intent = new Intent("com.rallerel.imgo.download.action.COMPLETE");
            intent.putExtra("video_name", downloadInfo.getName());
            intent.putExtra("video_id", downloadInfo.getVideoId());
            intent.putExtra("video_path", downloadInfo.getFilePath());
        } else {
            intent = new Intent("com.rallerel.imgo.download.action.PAUSE");
        }
        sendBroadcast(intent);
    }

    /**
     * Runs one transfer attempt; its fields collect the values written to the download log when
     * the attempt ends.
     */
    public class LoadThread extends Thread {
        /**
         * Checked once per chunk in the read loop; set by startDownload() when a newer thread
         * replaces this one.
         */
        private boolean mStoped = false;
        /**
         * completeSize at the start of the attempt, used to compute receivedSize.
         */
        private long start;
        // 下载开始时间
        private String startTime;
        // videoId
        private int videoId;
        // 原始URL,并没有使用源码是URL跳转后的地址
        private String url;
        // 请求range
        private String clientRange;
        // 网络类型
        private String nettype;
        // 返回range
        private String responseRange;
        // 返回的contentLength
        private long contentLength;
        // total_size
        private long total;
        // 结束时已完成的大小
        private int end;
        // 结束时本次接收的大小
        private long receivedSize;
        // 最终下载状态success,pause,failed
        private String status = "";
        // 下载失败的原因
        private String failReason = "";
        // httpResponse头信息
        private String httpResponseHeader;
        // 最后一次的HttpCode返回值
        private int code;

        public void setStopped(boolean isStop) {
            this.mStoped = isStop;
        }

        public LoadThread() {
            // Captured at construction but overwritten again in run(), so the value at thread
            // start is what gets logged.
            this.start = downloadInfo.getCompleteSize();
        }

        @Override
        public void run() {
            this.startTime = DateUtils.formatTime(System.currentTimeMillis());
            this.videoId = downloadInfo.getVideoId();
            this.url = downloadInfo.getVideoUrl();
            // 传递参数设定
            this.clientRange = downloadInfo.getCompleteSize() + "-";
            this.nettype = NetworkUtils.getCurrentNetworkName();
            this.responseRange = "";
            this.contentLength = 0;
            this.total = downloadInfo.getTotalSize();
            this.end = 0;
            this.receivedSize = 0;
            // 最终下载状态success,pause,failed
            this.status = "";
            // 下载失败的原因
            this.failReason = "";
            // 下载线程开始时候数据库中的CompleteSize大小值
            this.start = downloadInfo.getCompleteSize();
            // httpResponse头信息
            this.httpResponseHeader = "";
            // 最后一次的HttpCode返回值
            this.code = 0;
            // 如果锁被占用,则终止下载
            if (mLock.isLocked()) {
                Logger.logDebug("hjs", "lock is locked by other thread,ending download thread");
                block();
                this.status = "failed";
                this.failReason = "lock is locked";
                logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                        receivedSize, httpResponseHeader, status, failReason, code);
                return;
            }
            // From here each exit path releases the lock, either directly, inside
            // checkFile()/notifySpaceNotEnough(), or in the final finally block.
            mLock.lock();
            downloadInfo.setSpeed(0);
            // Snapshot before URL resolution; it becomes the seek offset and the starting count in
            // the read loop.
            Integer completedSize = downloadInfo.getCompleteSize();
            // Resolution failure, meaning null data or null info, blocks the item rather than
            // interrupting it.
            DownloadData data = getDownloadRealUrl();
            String realUrl = null;
            if (data != null) {
                realUrl = data.getInfo();
            }
            if (realUrl == null) {
                Logger.logDebug("hjs", "getRealUrl failed");
                block();
                mLock.unlock();
                this.status = "failed";
                this.failReason = "get real url failed";
                logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                        receivedSize, httpResponseHeader, status, failReason, code);
                return;
            }
            // The log record from here on shows the resolved URL instead of the original one.
            url = realUrl;
            // The manager may have chosen another downloader while the URL was being resolved; in
            // that case this attempt ends as "paused".
            if (DownloadManager.getRunningDownloader() != downloader) {
                block();
                mLock.unlock();
                Logger.logDebug("hjs", "current downloader is not me,end");
                this.status = "paused";
                this.failReason = "";
                logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                        receivedSize, httpResponseHeader, status, failReason, code);
                return;
            }
            Logger.logDebug("hjs", "start download after get real download url");
            InputStream inStream = null;
            HttpURLConnection conn = null;
            Integer totalSize = 0;
            try {
                // initConnection sends a Range header from the current completeSize, and each
                // redirect below rebuilds it the same way.
                conn = initConnection(downloadInfo.getVideoUrl());
                int code = conn.getResponseCode();
                this.code = code;
                Logger.logDebug("hjs", "code:" + code);
                while (code == 302 || code == 301) {
                    String newUrl = conn.getHeaderField("Location");
                    Logger.logDebug("hjs", "return 302,redirect url is:" + newUrl);
                    if (newUrl != null) {
                        conn.disconnect();
                        conn = initConnection(newUrl);
                        code = conn.getResponseCode();
                        this.code = code;
                    } else {
                        block();
                        mLock.unlock();
                        conn.disconnect();
                        Logger.logDebug("hjs", "return 302,but redirect url is null");
                        this.status = "paused";
                        this.failReason = "return 302,but redirect url is null";
                        logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total,
                                end, receivedSize, httpResponseHeader, status, failReason, code);
                        return;
                    }
                }
                // 206 is a partial response to the Range request and 200 is a full one; anything
                // else after redirects interrupts the item.
                if (code != 200 && code != 206) {
                    exception();
                    mLock.unlock();
                    conn.disconnect();
                    Logger.logDebug("hjs", "the last response code isn't 200 or 206");
                    this.status = "failed";
                    this.failReason = "start download, but the last response code isn't 200 or 206";
                    logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                            receivedSize, httpResponseHeader, status, failReason, code);
                    return;
                }
                // getContentLength() returns -1 when the server sends no length, which then fails
                // the size checks below.
                this.contentLength = conn.getContentLength();
                this.total = downloadInfo.getTotalSize();
                responseRange = conn.getHeaderField("Content-Range");
                responseRange = responseRange == null ? "" : responseRange;
                // Flattens all response headers into "key=value" pairs joined by "&" for the log
                // record.
                int headerCount = conn.getHeaderFields().size();
                StringBuilder headerBuilder = new StringBuilder();
                for (int i = 0; i < headerCount; i++) {
                    headerBuilder.append(conn.getHeaderFieldKey(i)).append("=").append(conn.getHeaderField(i));
                    if (i != headerCount - 1) {
                        headerBuilder.append("&");
                    }
                }
                httpResponseHeader = headerBuilder.toString();
                totalSize = downloadInfo.getTotalSize();
                // 总大小无效时,以响应的contentLength作为总大小,并从头开始下载
                if (totalSize < 51200) {
                    totalSize = conn.getContentLength();
                    if (totalSize < 51200) {
                        this.status = "failed";
                        this.failReason = "contentLength too short :" + totalSize;
                        mLock.unlock();
                        conn.disconnect();
                        exception();
                        logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total,
                                end, receivedSize, httpResponseHeader, status, failReason, code);
                        return;
                    } else {
                        downloadInfo.setCompleteSize(0);
                        downloadInfo.setTotalSize(totalSize);
                    }
                } else if (downloadInfo.getTotalSize() != downloadInfo.getCompleteSize() + contentLength) {
                    // 总大小与已完成大小加上本次contentLength不一致时,无法继续下载
                    this.status = "failed";
                    this.failReason = "different cdn different file length.cannot continue";
                    mLock.unlock();
                    conn.disconnect();
                    exception();
                    logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                            receivedSize, httpResponseHeader, status, failReason, code);
                    Logger.logDebug("hjs", this.failReason);
                    return;
                }
            } catch (Exception e) {
                // Any failure while connecting or reading headers is reported to statistics,
                // interrupts the item and disconnects before the lock is released.
                e.printStackTrace();
                StatisticsReporter.postErrorStatistics(new ImgoErrorStatisticsData.Builder().addErrorCode("05.100003")
                        .addErrorDesc("download fail at video is downloading")
                        .addErrorDetail("videoId", downloadInfo.getVideoId())
                        .addErrorDetail("videlUrl", downloadInfo.getVideoUrl()).addErrorMessage(e).build());
                exception();
                if (conn != null) {
                    conn.disconnect();
                }
                mLock.unlock();
                this.status = "failed";
                this.failReason = "download fail while video is downloading：" + e.getMessage();
                logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                        receivedSize, httpResponseHeader, status, failReason, code);
                return;
            }
            // checkFile() releases the lock and reports on each failure path it takes, so only the
            // connection is released here when it returns false.
            if (!checkFile()) {
                conn.disconnect();
            } else {
                RandomAccessFile randomAccessFile = null;
                try {
                    // Mode "rw" creates a missing file; FileNotFoundException here means the path
                    // cannot be opened, and the item is paused with a file-deleted toast.
                    randomAccessFile = new RandomAccessFile(new File(downloadInfo.getFilePath()), "rw");
                } catch (FileNotFoundException e) {
                    handler.sendEmptyMessage(WHAT_FILE_HAS_DELETED);
                    updateTo(PAUSE);
                    mLock.unlock();
                    conn.disconnect();
                    this.status = "failed";
                    this.failReason = "video file has been deleted,need redownload";
                    logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                            receivedSize, httpResponseHeader, status, failReason, code);
                    Logger.logDebug("hjs", this.failReason);
                    return;
                }
                // 准备文件期间下载状态可能已被改变
                if (downloadInfo.getStatus().intValue() != DOWNLOADING) {
                    Logger.logDebug("hjs", "download paused after set file size");
                    conn.disconnect();
                    this.status = "pause";
                    this.failReason = "";
                    mLock.unlock();
                    try {
                        randomAccessFile.close();
                    } catch (IOException e1) {
                    }
                    logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                            receivedSize, httpResponseHeader, status, failReason, code);
                    return;
                }
                try {
                    Logger.logDebug("hjs", "begin seek file end");
                    // 设置开始点
                    randomAccessFile.seek(completedSize);
                    Logger.logDebug("hjs", "begin read stream from connection");
                    // The status is persisted as DOWNLOADING before any byte is read, so the
                    // stored row reflects the running transfer.
                    downloadInfo.setStatus(DOWNLOADING);
                    downloadInfo.setSpeed(0);
                    ImgoApplication.getDaoSession().getDownloadInfoDao().update(downloadInfo);
                    DownloadManager.update();
                    inStream = conn.getInputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    // fileSize and completedSize advance together; beforeSize is the size at the
                    // last speed sample.
                    int fileSize = completedSize;
                    int beforeSize = completedSize;
                    long time = System.currentTimeMillis();
                    long save = time;
                    long keepStopTime = time;
                    // The loop stops when another thread changes the status (pause, block, delete,
                    // or download() on another item), when the total is reached, when a newer
                    // thread replaces this one, or when the network is no longer permitted. A
                    // chunk read just before one of these checks fails is not written, so the next
                    // Range request fetches it again.
                    while ((len = inStream.read(buffer)) != -1) {
                        if (downloadInfo.getStatus().intValue() != DOWNLOADING) {
                            break;
                        }
                        if (completedSize >= totalSize) {
                            break;
                        }
                        if (mStoped) {
                            break;
                        }
                        if (canNetworkPermitted()) {
                            // 写主要逻辑,将InpuySream write 到文件中
                            randomAccessFile.write(buffer, 0, len);
                            fileSize += len;
                            completedSize = completedSize + len;
                            downloadInfo.setCompleteSize(fileSize);
                            // Clamping keeps completeSize from passing the total when the server
                            // sends more bytes than expected.
                            if (downloadInfo.getCompleteSize() >= totalSize) {
                                downloadInfo.setCompleteSize(totalSize);// 如果计算出来的文件大小大于TOTAL以TOTAL为准
                            }
                            // 每过3秒统计一次网速数据
                            long curTime = System.currentTimeMillis();
                            if (curTime - keepStopTime >= 3000) {
                                Logger.logDebug("Downloader",
                                        downloadInfo.getCompleteSize() + "/" + downloadInfo.getTotalSize());
                                // Bytes per millisecond over the sample window, truncated to int.
                                // Example: 3000000 bytes in 3000 ms gives 1000.
                                int span = (int) ((float) (fileSize - beforeSize) / (float) (curTime - keepStopTime));
                                beforeSize = fileSize;
                                downloadInfo.setSpeed(span);
                                DownloadManager.update();
                                keepStopTime = System.currentTimeMillis();
                                Intent intent = new Intent("com.rallerel.imgo.download.action.UPDATE");
                                intent.putExtra("video_name", downloadInfo.getName());
                                intent.putExtra("complete_size", downloadInfo.getCompleteSize());
                                intent.putExtra("total_size", downloadInfo.getTotalSize());
                                sendBroadcast(intent);
                            }

                            // 每下载10秒保存一下下载进度
                            if (curTime - save >= 10000) {
                                ImgoApplication.getDaoSession().getDownloadInfoDao().update(downloadInfo);
                                save = System.currentTimeMillis();
                            }
                        } else {
                            // Leaving on a network that is no longer permitted keeps the status
                            // DOWNLOADING, so the final step pauses the item unless it is already
                            // full.
                            break;
                        }
                    }
                    // The label depends only on the status; the final step below decides the
                    // actual transition from sizes and status.
                    if (downloadInfo.getStatus().intValue() == DOWNLOADING) {
                        this.status = "success";
                        this.failReason = "";
                    } else {
                        this.status = "pause";
                        this.failReason = "";
                    }
                    Logger.logDebug("hjs", "status:" + this.status);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logDebug("hjs", "error:" + e.getMessage());
                    // The error code is chosen by exception type; UnknownHostException is itself
                    // an IOException, so it must be tested first.
                    String errorCode = "05.100001";
                    if (e instanceof UnknownHostException) {
                        errorCode = "05.100002";
                    } else if (e instanceof IOException) {
                        errorCode = "05.100003";
                    }
                    String errorStack = printStackTrace(e);
                    // A full disk is recognised only by its message text in the stack trace, which
                    // then triggers the storage toast.
                    if (errorStack != null && (errorStack.contains("No+space+left+on+device") || errorStack.contains("No space left on device"))) {
                        handler.sendEmptyMessage(WHAT_SDCARD_NOT_ENOUGH);
                    }
                    // INTERRUPTED set here makes the final step leave the status alone instead of
                    // pausing.
                    exception();
                    StatisticsReporter.postErrorStatistics(new ImgoErrorStatisticsData.Builder().addErrorCode(errorCode)
                            .addErrorDesc("download fail at video is downloading")
                            .addErrorDetail("videoId", downloadInfo.getVideoId())
                            .addErrorDetail("videlUrl", downloadInfo.getVideoUrl()).addErrorMessage(e).build());
                    if (TextUtils.isEmpty(errorStack)) {
                        errorStack = "";
                    }
                    this.status = "failed";
                    // When the exception has no message, the URL-encoded stack trace is logged as
                    // the reason instead.
                    this.failReason = "download fail at video is downloading:" + (e.getMessage() == null ? URLEncoder
                            .encode(TextUtils.isEmpty(errorStack) ? "" : errorStack) : e.getMessage());
                } finally {
                    this.end = downloadInfo.getCompleteSize();
                    // Example: start 400000 and end 1000000 give a receivedSize of 600000 for this
                    // attempt.
                    this.receivedSize = (end - (int) start);
                    Logger.logDebug("hjs", "finally");
                    try {
                        ImgoApplication.getDaoSession().getDownloadInfoDao().update(downloadInfo);
                        // A deleted item is skipped entirely. Reaching the total completes the
                        // item whatever its status; BLOCK is re-applied through block() so it is
                        // persisted and broadcast; INTERRUPTED is left as set; every other status,
                        // including a still-DOWNLOADING one after a stop or network break, becomes
                        // PAUSE.
                        if (downloadInfo.getStatus().intValue() != DELETE) {
                            if (downloadInfo.getCompleteSize() >= downloadInfo.getTotalSize()) {
                                complete();
                                DownloadManager.complete(downloader);
                            } else if (downloadInfo.getStatus().intValue() == BLOCK) {
                                block();
                            } else if (downloadInfo.getStatus().intValue() != INTERRUPTED) {
                                Logger.logDebug("hjs", "will pause me");
                                pause();
                            }
                        }
                        if (inStream != null) {
                            inStream.close();
                        }
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        exception();
                        e.printStackTrace();
                        StatisticsReporter.postErrorStatistics(new ImgoErrorStatisticsData.Builder()
                                .addErrorCode("05.100001")
                                .addErrorDesc(" download fail at delete, pause or finish download:" + e.getMessage())
                                .addErrorDetail("videoId", downloadInfo.getVideoId())
                                .addErrorDetail("videlUrl", downloadInfo.getVideoUrl()).addErrorMessage(e).build());
                    } finally {
                        // Runs even if closing or the status transition fails, so the lock is
                        // released and the log record is written once per attempt that reached the
                        // read stage.
                        mLock.unlock();
                        Logger.logDebug("hjs", "downloading end,status:" + this.status);
                        downloader.logDownload(startTime, videoId, nettype, url, clientRange, responseRange,
                                contentLength, total, end, receivedSize, httpResponseHeader, status, failReason, code);
                    }
                }
            }
        }

        /**
         * 设置URL及请求相关属性,创建HttpUrlConnection
         * 
         * @param realUrl
         *            download real url
         * @return return
         * @throws IOException
         *             IOException
         */
        private HttpURLConnection initConnection(String realUrl) throws IOException {
            // Builds a GET request with the same timeouts as URL resolution. The Range header
            // "bytes=N-" is recomputed from the current completeSize on each call, so redirects
            // resume at the same offset.
            HttpURLConnection conn = (HttpURLConnection) new URL(realUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("GET");
            String accpets = "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*";
            conn.setRequestProperty("Accept", accpets);
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", downloadInfo.getVideoUrl());
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Range", "bytes=" + downloadInfo.getCompleteSize() + "-");
            return conn;
        }

        private void notifySpaceNotEnough() {
            // The caller must hold mLock; this shows the storage toast, pauses the item, unlocks
            // and writes the failure record, and the caller only returns false afterwards.
            handler.sendEmptyMessage(WHAT_SDCARD_NOT_ENOUGH);
            updateTo(PAUSE);
            mLock.unlock();
            this.status = "failed";
            this.failReason = "sdcard not enough space";
            logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                    receivedSize, httpResponseHeader, status, failReason, code);
        }

        /**
         * Returns true only when the target file exists and space suffices, with mLock still held.
         * Every false path has already released the lock and set the status, so the caller only
         * disconnects.
         */
        private boolean checkFile() {
            try {
                File file = new File(downloadInfo.getFilePath());
                // A missing file with recorded progress means the stored bytes are gone, so
                // progress resets to 0 and the item is blocked, to restart from the beginning next
                // time.
                if (!file.exists() && downloadInfo.getCompleteSize() != 0) {
                    handler.sendEmptyMessage(WHAT_FILE_HAS_DELETED);
                    downloadInfo.setCompleteSize(0);
                    downloadInfo.setStatus(BLOCK);
                    ImgoApplication.getDaoSession().getDownloadInfoDao().update(downloadInfo);
                    DownloadManager.update();
                    mLock.unlock();
                    this.status = "failed";
                    this.failReason = "downloading file deleteed by others,need redownload:";
                    logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total,
                            end, receivedSize, httpResponseHeader, status, failReason, code);
                    return false;
                } else {
                    // 需要大小
                    long needSize = 0l;
                    // 下载目录下的可用空间
                    long availableSize = 0l;
                    long downloadSize = downloadInfo.getTotalSize();
                    String defaultDirectory = StorageUtils2.getMoviesDir();
                    // An empty movies directory means the default storage is unavailable.
                    if (TextUtils.isEmpty(defaultDirectory)) {
                        // 当前默认目录不存在
                        handler.sendEmptyMessage(WHAT_SDCARD_IO_EXCEPTION);
                        mLock.unlock();
                        this.status = "failed";
                        this.failReason = "sdcard that default has been unmount";
                        logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total,
                                end, receivedSize, httpResponseHeader, status, failReason, code);
                        return false;
                    } else {
                        availableSize = StorageUtils3.getAvailableSize(defaultDirectory);
                    }
                    // 如果存在,且完全下载,可用空间可以为0也没有关系
                    if (file.exists()) {
                        if (file.length() == downloadSize) {
                            needSize = 0l;
                        } else {
                            needSize = downloadSize - downloadInfo.getCompleteSize() + 10 * 1024 * 1024;
                        }
                    } else {
                        needSize = downloadSize + 10 * 1024 * 1024;
                    }
                    Logger.logDebug("hjs", "download path remain size:" + availableSize);
                    Logger.logDebug("hjs", "download file need  size:" + needSize);
                    // Only a download that has not started (completeSize 0) may move to another
                    // storage; partial downloads stop with the space-not-enough toast.
                    if (availableSize < needSize) {
                        Logger.logDebug("hjs", "default sdcard not enough space");
                        if (downloadInfo.getCompleteSize() != 0) {
                            notifySpaceNotEnough();
                            return false;
                        }
                        // An empty alternative directory blocks the item without a toast or a log
                        // record.
                        String anotherDirectory = StorageUtils2.getMoviesDirForDownload();
                        if (TextUtils.isEmpty(anotherDirectory)) {
                            Logger.logDebug("hjs",
                                    "sdcard may be have no permission to write or unmounted.");
                            block();
                            mLock.unlock();
                            return false;
                        } else if (defaultDirectory.equals(anotherDirectory)) {
                            notifySpaceNotEnough();
                            return false;
                        } else {
                            // 另一存储的可用空间也不足时,提示空间不足
                            if (StorageUtils3.getAvailableSize(anotherDirectory) <= downloadSize
                                    + 10 * 1024 * 1024) {
                                Logger.logDebug("hjs", "another sdcard not enough space too");
                                notifySpaceNotEnough();
                                return false;
                            }
                            // 将文件路径改到另一存储下并保存
                            String newPath = anotherDirectory + file.getName();
                            downloadInfo.setFilePath(newPath);
                            ImgoApplication.getDaoSession().getDownloadInfoDao().update(downloadInfo);
                            // 将新的存储地址,设置成默认下载地址
                            StorageUtils2.setDownloadPath(anotherDirectory);
                        }
                    }
                    // 当文件不存在,且创建失败的情况下
                    file = new File(downloadInfo.getFilePath());
                    if (!file.exists() && !file.createNewFile()) {
                        handler.sendEmptyMessage(WHAT_SDCARD_IO_EXCEPTION);
                        updateTo(PAUSE);
                        mLock.unlock();
                        this.status = "failed";
                        this.failReason = "create file failed,path: " + downloadInfo.getFilePath();
                        return false;
                    }
                }
            } catch (Exception e) {
                // Any exception during the checks or during file creation pauses the item with the
                // storage-error toast and logs the path.
                e.printStackTrace();
                handler.sendEmptyMessage(WHAT_SDCARD_IO_EXCEPTION);
                updateTo(PAUSE);
                mLock.unlock();
                this.status = "failed";
                this.failReason = "create file exception:" + e.getMessage() + ",file path:"
                        + downloadInfo.getFilePath();
                logDownload(startTime, videoId, nettype, url, clientRange, responseRange, contentLength, total, end,
                        receivedSize, httpResponseHeader, status, failReason, code);
                return false;
            }
            return true;
        }
    }
}
