/*
 * Downloads a queue of ProxyTask URLs one at a time into the cache directory, and records each
 * file's path, size and completion in the database through ProxyDBManager. start resets the cursor
 * and calls downloadFromQueue. downloadFromQueue trims the cache, takes the entry at
 * mProcessIndex, skips it when a complete file is on disk, and otherwise starts an asynchronous
 * download whose completion callback calls downloadFromQueue again, so the queue advances by
 * chaining. notifyDownload moves the cursor to a requested URL. Task status is used as 1
 * downloading, 2 complete, 3 stopped or failed, and setDownloadQueue must come before start.
 */
package com.rallerel.imgo.proxy.core.download;

import com.rallerel.imgo.proxy.IProxy;
import com.rallerel.imgo.proxy.ImgoProxy;
import com.rallerel.imgo.proxy.core.data.ProxyTask;
import com.rallerel.imgo.proxy.core.db.ProxyDBManager;
import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfo;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.proxy.utils.StorageUtils;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.AsyncHttpResponse;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ProxyDownloadManager {

    private static final String TAG = "ProxyDownloadManager";

    private ProxyDBManager mDbManager;
    /**
     * The one download in flight; notifyDownload and cancel cancel it and clear it.
     */
    private Future<File> mRunningTask;
    private ImgoProxy.Config mConfig;
    private IProxy.ProxyTasksNotify mTasksNotify;
    private LinkedList<ProxyTask> mDownloadList;
    /**
     * Set by cancel and never reset in this class, so after a cancel every later call to
     * downloadFromQueue returns at once, including the one made by start.
     */
    private boolean mCanceled = false;

    /**
     * Position of the next entry downloadFromQueue will take; it is incremented before the
     * download starts, so while a task runs it points one past that task.
     */
    private int mProcessIndex = 0;

    /**
     * 缓存预留空间
     */
    private static final long MAX_RESERVED_SPACE = (long) 5 * 1024 * 1024;

    public ProxyDownloadManager(ProxyDBManager dbManager, ImgoProxy.Config config) {
        mDbManager = dbManager;
        mConfig = config;
    }

    /**
     * 注册下载线程回调
     *
     * @param notify
     */
    public void setProxyTasksNotify(IProxy.ProxyTasksNotify notify) {
        mTasksNotify = notify;
    }

    /**
     * 下发下载任务列表
     *
     * @param taskList
     */
    public void setDownloadQueue(LinkedList<ProxyTask> taskList) {
        // Held by reference, not copied: status fields of these tasks are written in place by this
        // class and its callbacks.
        mDownloadList = taskList;
    }

    public void start() {
        // Starting again from 0 walks the whole queue; entries already complete on disk are marked
        // 2 and skipped without a request.
        mProcessIndex = 0;
        downloadFromQueue(true);
    }

    /**
     * 网络请求的时候需要自动通知下载模块，优先下载网络请求的url
     *
     * @param url
     */
    public void notifyDownload(String url) {
        if (mDownloadList == null || mDownloadList.size() <= 0 || url == null) {
            return;
        }

        ProxyTask target = null;
        // Declared outside the loop so that after break it holds the match's position; with no
        // match the loop ends with target still null.
        int index = 0;
        //遍历下载列表中是有此url的下载任务
        for (index = 0; index < mDownloadList.size(); index++) {
            ProxyTask temp = mDownloadList.get(index);
            if (temp != null && url.equals(temp.url)) {
                target = temp;
                LogUtil.i(TAG, "notifyDownload status:" + target.status + ",index:" + index);
                break;
            }
        }

        //只处理没有下载的url和下载未完成的url（1: 下载中, 2: 已完成）
        if (target != null && target.status != 1
                && target.status != 2) {
            // Only one download runs at a time, so the current one is cancelled and each task
            // still marked 1 is set to 3, which lets notifyDownload pick it again later.
            if (mRunningTask != null) {
                //有正在进行的任务需要停止下载
                mRunningTask.cancel(true);
                mRunningTask = null;
                for (ProxyTask running : mDownloadList) {
                    if (running != null && running.status == 1) {
                        running.status = 3;
                    }
                }
            }
            // Example: with the cursor at 2 and the URL at index 4, the cursor becomes 4 and that
            // entry starts next, followed by 5, 6 and so on; entries 2 and 3 are not returned to
            // in this pass.
            mProcessIndex = index;
            downloadFromQueue(true);
        }
    }

    /**
     * 取消下载
     */
    public void cancel() {
        LogUtil.d(TAG, "cancel the running task");
        mCanceled = true;
        if (mRunningTask != null) {
            mRunningTask.cancel(true);
            mRunningTask = null;
        }
    }

    /**
     * 暂停下载
     */
    public void pause() {
        if (mRunningTask != null) {

        }
    }

    /**
     * 继续下载
     */
    public void resume() {
        if (mRunningTask != null) {

        }
    }

    /**
     * Handles one queue entry per call. When autoNext is true, the next entry is reached through a
     * direct recursive call after a cached hit, or through the download callback after a network
     * fetch.
     */
    private void downloadFromQueue(boolean autoNext) {
        LogUtil.i(TAG, "downloadFromQueue in");
        if (mDownloadList == null || mConfig == null || mCanceled) {
            return;
        }

        String cachePath = mConfig.cachePath;

        //每次下载启动时检查剩余缓存预留空间
        checkConfig();

        //直到下载完所有的url
        if (mProcessIndex >= mDownloadList.size()) {
            LogUtil.i(TAG, "onAllDownloaded");
            if (mTasksNotify != null) {
                mTasksNotify.onAllDownloaded();
            }
            return;
        }
        ProxyTask task = mDownloadList.get(mProcessIndex);
        // Advancing before the download starts means any re-entry, synchronous or from the
        // callback, takes the following entry.
        mProcessIndex++;

        ProxyDownloadInfo info = null;
        if (mDbManager != null) {
            //查询数据库里面有没有已经下载过的url
            info = mDbManager.search(ProxyDBManager.COLUMN_URL, task.url);
        }

        // A record is kept only if its file exists, it is marked complete, and the file is at
        // least the recorded size; otherwise both the file and the row are removed and the task is
        // downloaded again.
        if (info != null && info.getSavePath() != null) {
            File cacheFile = new File(info.getSavePath());
            if (cacheFile == null || !FileUtils.exist(info.getSavePath())
                    || !info.getComplete()
                    || cacheFile.length() < info.getFileSize()) {
                //本地没有存储的文件，或者下载不完整的删除
                LogUtil.d(TAG, "ready to delete :" + info.getUrl());
                FileUtils.deleteFile(info.getSavePath());
                if (mDbManager != null) {
                    mDbManager.deleteByUrl(info.getUrl());
                }
                info = null;
            }
        }

        // Any record still here passed every check above, so the task is marked complete without a
        // request.
        if (info != null && info.getSavePath() != null && info.getComplete()) {
            /**
             * 本机存储有缓存
             */
            //直接更新成下载完成
            task.status = 2;
            if (autoNext) {
                downloadFromQueue(autoNext);
            }
        } else {
            /**
             * 本机存储没有缓存
             */
            task.status = 1;
            // The file is named by the task's uuid inside cachePath, for example cachePath
            // /data/cache and uuid ab12 give /data/cache/ab12.
            String uuid = task.uuid;
            //根据任务里的url启动线程开始下载
            String filename = cachePath + "/" + uuid;

            // Stored so notifyDownload and cancel can stop it.
            mRunningTask = startDownload(task, filename, autoNext);
        }

        LogUtil.i(TAG, "downloadFromQueue out");
    }

    /**
     * Trims the cache before each download. If MbToByte yields 104,857,600 for maxCacheSpace, the
     * threshold is 99,614,720 bytes, and a 100,000,000-byte folder asks freeCachesBySize for
     * 385,280 bytes. Any exception is caught and printed, so a failed trim does not block the
     * download.
     */
    private void checkConfig() {
        try {
            if (mConfig != null) {

                String cachePath = mConfig.cachePath;
                if (cachePath != null) {
                    File file = new File(cachePath);
                    if (file != null && file.exists() && file.isDirectory()) {
                        long folderSize = FileUtils.folderSize(file);
                        LogUtil.d(TAG, "checkConfig folderSize:" + StorageUtils.ByteToMB(folderSize) + " MB");
                        long minReservedSpace = StorageUtils.MbToByte(mConfig.maxCacheSpace) - MAX_RESERVED_SPACE;
                        if (folderSize >= minReservedSpace) {
                            //缓存文件大小超过可用空间值时，将文件按时间递减排序，保留最新文件列表，删除其余文件
                            long freeSize = folderSize - minReservedSpace;
                            freeCachesBySize(freeSize);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * queryByTime picks which records to drop for the requested size. A row is removed only when
     * deleting its file reports success, so a row whose file cannot be deleted stays.
     */
    private void freeCachesBySize(long freeSize) {
        try {
            LogUtil.d(TAG, "freeCachesBySize in freeSize:" + freeSize);
            if (mDbManager != null) {
                List<ProxyDownloadInfo> downInfoList = mDbManager.queryByTime(freeSize);
                if (downInfoList != null) {
                    LogUtil.d(TAG, "freeCachesBySize freeSize: " + freeSize);
                    for (ProxyDownloadInfo downInfo : downInfoList) {

                        if (FileUtils.deleteFile(downInfo.getSavePath())) {
                            LogUtil.d(TAG, "freeCachesBySize delete url: " + downInfo.getUrl());
                            mDbManager.deleteByUrl(downInfo.getUrl());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载
     *
     * @param task
     * @param filename
     * @param autoNext
     * @return
     */
    private Future<File> startDownload(final ProxyTask task, final String filename, final boolean autoNext) {
        // Streams the GET response straight into filename through the AndroidAsync default client;
        // the returned future is the one that cancel(true) acts on.
        Future<File> runningTask = AsyncHttpClient.getDefaultInstance().executeFile(new AsyncHttpGet(task.url), filename, new AsyncHttpClient.FileCallback() {
            @Override
            public void onProgress(AsyncHttpResponse response, long downloaded, long total) {

                try {
                    task.status = 1;
                    LogUtil.d(TAG, "onProgress responseCode:" + response.code() + ",downloaded:" + downloaded + ",total:" + total);

                    // When a row for the URL exists with no save path yet, the first event with
                    // bytes and a known total records the path and the expected size. Later events
                    // leave that row alone because the path is set. onCompleted compares the
                    // finished file against this recorded size.
                    ProxyDownloadInfo searchinfo = mDbManager.search(ProxyDBManager.COLUMN_URL, task.url);
                    if (mDbManager != null && searchinfo != null
                            && searchinfo.getSavePath() == null
                            && downloaded > 0 && total > 0) {
                        searchinfo.setSavePath(filename);
                        searchinfo.setFileSize(total);
                        mDbManager.update(searchinfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onProgress(response, downloaded, total);
            }

            @Override
            public void onConnect(AsyncHttpResponse response) {
                LogUtil.d(TAG, "onProgress responseCode:" + response.code());

                super.onConnect(response);
            }

            @Override
            public void onCompleted(Exception e, AsyncHttpResponse response, File result) {

                try {
                    // Status starts at 3 and is raised to 2 only when the file passes the size
                    // check, so an error or a short file leaves it at 3.
                    task.status = 3;
                    if (e != null) {
                        LogUtil.d(TAG, "download failed");
                        e.printStackTrace();
                        return;
                    }
                    if (result != null) {
                        LogUtil.d(TAG, "onCompleted filePath:" + result.getAbsolutePath());
                    }
                    if (mDbManager != null) {
                        ProxyDownloadInfo completeinfo = mDbManager.search(ProxyDBManager.COLUMN_URL, task.url);
                        // Example: a recorded total of 2,048,000 and 2,048,000 bytes on disk marks
                        // the row complete. With 1,900,000 bytes the row stays incomplete, so the
                        // next pass deletes the file and fetches it again.
                        if (result != null && result.getAbsolutePath() != null
                                && result.length() > 0
                                && result.length() == completeinfo.getFileSize()) {
                            task.status = 2;
                            completeinfo.setSavePath(result.getAbsolutePath());
                            completeinfo.setSaveTime(System.currentTimeMillis());
                            completeinfo.setFileSize(result.length());
                            completeinfo.setComplete(true);
                            mDbManager.update(completeinfo);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // Runs even after the early return on error, so a failed download still moves
                    // the queue on.
                    if (autoNext) {
                        downloadFromQueue(autoNext);
                    }
                }
            }
        });

        return runningTask;
    }
}
