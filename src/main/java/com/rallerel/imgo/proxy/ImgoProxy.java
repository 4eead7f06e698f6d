/*
 * Implements IProxy with a ProxyServer and a ProxyDownloadManager that share one ProxyDBManager,
 * which maps each source url to a uuid, save path and completion flag. The constructor opens the
 * database and builds the server, and process() must run before proxy urls are produced.
 * createTasks registers each url in the database, reusing a stored uuid when one exists, and
 * starts a fresh downloader. release cancels downloads, releases the server and closes the
 * database, after which getProxyUrl returns its input unchanged.
 */
package com.rallerel.imgo.proxy;

import android.content.Context;

import com.rallerel.imgo.proxy.core.ProxyServer;
import com.rallerel.imgo.proxy.core.data.ProxyTask;
import com.rallerel.imgo.proxy.core.db.ProxyDBManager;
import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfo;
import com.rallerel.imgo.proxy.core.download.ProxyDownloadManager;
import com.rallerel.imgo.proxy.utils.ProxyUtils;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class ImgoProxy implements IProxy {

    private static final String TAG = "ProxyImgo";
    /**
     * Set only by createTasks, pauseTasks, resumeTasks and cancelTasks, not read back from the
     * downloader; isTasksPaused compares it with PAUSE.
     */
    private int mTasksStatus = Status.NONE;
    /** 下载的最小有效文件 大小 */
    private int MIN_FILESIZE = 100 * 1024; //100k

    private Context mContext;
    private ProxyServer mLocalProxyServer;
    private Config mConfig;
    /** 数据库操作类 */
    private ProxyDBManager mProxyDBManager;
    /** 是否正在运行 */
    private boolean mIsRunning;
    /** 下载处理类 */
    private ProxyDownloadManager mProxyDownloader;
    /** 代理下载任务列表 */
    private LinkedList<ProxyTask> mProxyTaskList;

    public static class Config {
        /** 缓存路径 */
        public String cachePath;
        /** 缓存空间大小<br>默认70 */
        public int maxCacheSpace = 70;
    }

    /**
     * 代理服务初始化
     */
    public ImgoProxy(Context context, Config config) {
        mContext = context;
        mConfig = config;
        mProxyDBManager = new ProxyDBManager(mContext, "imgo_proxy_phone.db");
        mLocalProxyServer = new ProxyServer(mContext, mProxyDBManager);
    }

    @Override
    public void process() {
        LogUtil.d(TAG, "ImgoProxy process in");
        if (mLocalProxyServer != null) {
            // If create fails the server is released and nulled, so isServerRunning stays false
            // and getProxyUrl returns source urls.
            if (mLocalProxyServer.create()) {
                mLocalProxyServer.start();
                mIsRunning = true;
            } else {
                releaseServer();
            }

        }
        LogUtil.d(TAG, "ImgoProxy process out");
    }

    @Override
    public void createTasks(List<String> proxyTaskArray, ProxyTasksNotify notify) {
        // Any previous downloader is cancelled first, so a second call replaces the task list; the
        // status becomes RUNNING even when config or tasks is null and nothing starts.
        downloadTasks(proxyTaskArray,notify);

        mTasksStatus = Status.RUNNING;
    }

    @Override
    public void cancelTasks() {
        cancelDownloader();
        if (mLocalProxyServer != null) {
            mLocalProxyServer.cleanProxyers();
        }
        mTasksStatus = Status.NONE;
    }


    @Override
    public void pauseTasks() {
        if (mProxyDownloader != null) {
            mProxyDownloader.pause();
        }
        // The status changes even when no downloader exists.
        mTasksStatus = Status.PAUSE;
    }

    @Override
    public void resumeTasks() {
        if (mProxyDownloader != null) {
            mProxyDownloader.resume();
        }
        mTasksStatus = Status.RUNNING;
    }

    /**
     * 获取代理路径
     */
    public String getProxyUrl(String originUrl) {
        String proxyUrl = originUrl;
        //获取代理文件
        if (mLocalProxyServer != null && mProxyDBManager != null && mProxyDBManager.isValid() && isSupport(originUrl)) {
            ProxyDownloadInfo info = mProxyDBManager.search(ProxyDBManager.COLUMN_URL, originUrl);
            // Only urls already in the database, which createTasks registers, get a proxy url.
            if (info != null && !mLocalProxyServer.isClosed()) {
                proxyUrl = "http://" + mLocalProxyServer.getServerHost() + ":" + mLocalProxyServer.getServerPort() + "/" + info.getUuid();
                //查询到对应的代理url 添加url到下载中，进行预加载
                if (mProxyDownloader != null) {
                    mProxyDownloader.notifyDownload(originUrl);
                }

                String savePath = info.getSavePath();
                // A file of 100000 bytes marked complete is still served through the proxy url,
                // because it is not above MIN_FILESIZE.
                if (info.getComplete() && FileUtils.exist(savePath) && FileUtils.fileSize(savePath) > MIN_FILESIZE) {
                    proxyUrl = savePath;//已经下载完成，使用本地文件
                }
            }
        }
        LogUtil.d(TAG, "getProxyUrl :" + proxyUrl);
        return proxyUrl;
    }

    @Override
    public void release() {
        // The downloader, which was built with mProxyDBManager, is cancelled before the database
        // is closed.
        cancelDownloader();
        releaseServer();
        closeDBManager();
    }

    @Override
    public boolean isServerRunning() {
        // False before process(), after a failed create, and after release.
        return mIsRunning;
    }

    @Override
    public void deleteTask(String originurl) {
        LogUtil.d(TAG,"deleteTask in");
        // A null url is ignored and nothing is logged after "in".
        if(originurl != null) {
            try {
                if (mProxyDBManager != null) {
                    ProxyDownloadInfo info = mProxyDBManager.search(ProxyDBManager.COLUMN_URL, originurl);
                    if (info != null && info.getSavePath() != null) {
                        LogUtil.d(TAG, "ready to delete :" + info.getUrl());
                        // The file is deleted before the database row; if either step throws, the
                        // exception is printed and swallowed, so a throw here leaves the row in
                        // place.
                        FileUtils.deleteFile(info.getSavePath());
                        if (mProxyDBManager != null) {
                            mProxyDBManager.deleteByUrl(info.getUrl());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.d(TAG,"deleteTask out");
        }
    }


    private void downloadTasks(List<String> tasks, ProxyTasksNotify notify) {
        LogUtil.d(TAG, "downloadTask in");
        cancelDownloader();
        if (mConfig != null && tasks != null) {
            // Polling a copy leaves the caller's list unchanged.
            Queue<String> queue = new LinkedList<>(tasks);
            mProxyTaskList = createProxyTasks(queue);
            mProxyDownloader = new ProxyDownloadManager(mProxyDBManager, mConfig);
            mProxyDownloader.setProxyTasksNotify(notify);
            mProxyDownloader.setDownloadQueue(mProxyTaskList);
            mProxyDownloader.start();
        }
        LogUtil.d(TAG, "downloadTask out");
    }

    private void releaseServer() {
        if (mLocalProxyServer != null) {
            mLocalProxyServer.release();
            mLocalProxyServer = null;
            mIsRunning = false;
        }
    }

    private void closeDBManager() {
        if (mProxyDBManager != null) {
            mProxyDBManager.close();
            mProxyDBManager = null;
        }
    }

    /**
     * Each url first gets a random uuid, and a stored row's uuid replaces it so the proxy path
     * stays the same across runs. Otherwise a new row marked incomplete is inserted. A duplicate
     * url finds the row the first copy inserted, so both tasks share one uuid. With the database
     * closed, tasks keep random uuids and nothing is stored.
     */
    private LinkedList<ProxyTask> createProxyTasks(Queue<String> proxyTaskQueue) {
        LinkedList<ProxyTask> queue = new LinkedList<>();
        String url = null;
        // poll returns null for an empty queue and also for a null element, so a null url stops
        // the loop and later urls are skipped.
        while ((url = proxyTaskQueue.poll()) != null) {
            ProxyTask task = new ProxyTask();
            task.url = url;
            task.uuid = UUID.randomUUID().toString();
            LogUtil.d(TAG, "createProxyTasks task.url:" + task.url + ",task.uuid:" + task.uuid);
            ProxyDownloadInfo info;
            if (mProxyDBManager != null) {
                info = mProxyDBManager.search(ProxyDBManager.COLUMN_URL, url);
                if (info != null) {
                    task.uuid = info.getUuid();
                } else {
                    info = new ProxyDownloadInfo();
                    info.setUrl(task.url);
                    info.setUuid(task.uuid);
                    info.setComplete(false);
                    mProxyDBManager.insertOrReplace(info);
                }
            }
            queue.add(task);
        }
        return queue;
    }

    /**
     * The task list is cleared as well as dropped, so the cancelled downloader's queue, which is
     * the same list object, is emptied too.
     */
    private void cancelDownloader() {
        LogUtil.d(TAG, "ImgoProxy cancelDownload in");
        if (mProxyDownloader != null) {
            mProxyDownloader.cancel();
            mProxyDownloader = null;
        }
        if (mProxyTaskList != null) {
            mProxyTaskList.clear();
            mProxyTaskList = null;
        }
        LogUtil.d(TAG, "ImgoProxy cancelDownload out");
    }

    @Override
    public boolean isTasksPaused() {
        return mTasksStatus == Status.PAUSE;
    }

    /**
     * A null url or an m3u8 url is reported as unsupported.
     */
    private boolean isSupport(String originUrl) {
        boolean support = false;
        boolean isM3u8 = ProxyUtils.isM3u8(originUrl);
        LogUtil.d("ProxyImgo","originUrl:"+originUrl+", isM3u8:"+isM3u8);
        if (originUrl != null && !isM3u8) {
            support = true;
            LogUtil.d("ProxyImgo","Support");
        } else {
            support = false;
            LogUtil.d("ProxyImgo","Not Support");
        }
        return support;
    }

    public static boolean isCached(String proxyUrl) {
        if (proxyUrl == null) {
            return false;
        }
        //如果不是以http://开头，那么认为是本地文件，就是已经缓存过的文件
        if (!proxyUrl.startsWith("http://")){
            return true;
        }
        return false;
    }

}
