/*
 * Process-wide cache that downloads corner ad image resources into files under the app cache
 * directory and maps each resource URL to its local file once ready. startResourceTask reserves
 * the URL with a null map entry, picks a unique file name, records a task and hands the download
 * to a background thread. The download callback then marks the task done or drops it.
 * getResourcePath returns a path only for finished tasks. clear deletes the directory and empties
 * the map on a background thread. Every access to the map locks on the map itself.
 */
package com.rallerel.imgo.advertise.corner;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.rallerel.imgo.download.common.FileDownloadListener;
import com.rallerel.imgo.download.common.FileDownloadRequest;
import com.rallerel.imgo.download.common.FileDownloader;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.BackgroundThread;
import com.rallerel.imgo.util.DiskUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class CornerFloatAdManager {
    private static final boolean DEBUG = false;

    private static final String TAG = "CornerFloatAdManager";
    private static final String PATH_CACHE_ROOT = "/advertise/";    // 小广告缓存路径

    private static CornerFloatAdManager sIns;


    /**
     * Each call builds a new presenter; it does not go through the singleton.
     */
    public static CornerFloatAdPresenter newPresenter() {
        return new CornerFloatAdPresenterImpl();
    }


    /**
     * Absolute cache directory ending in a separator; set by the first startResourceTask and stays
     * empty if the directory could not be made.
     */
    private String mCacheRootPath;

    // 小广告数据缓存任务
    // key: 图片素材url
    // value: 为null时表示任务正在创建，task.sucess为true时表示已经下载完毕
    private final Map<String, ResourceTask> mURL2ResMap = new HashMap<String, CornerFloatAdManager.ResourceTask>();
    /**
     * Keeps file names distinct when two tasks start in the same millisecond of uptime.
     */
    private final AtomicLong mNameSeq = new AtomicLong();



    private CornerFloatAdManager() {
    }

    /**
     * Creates the single instance on the first call; the check is repeated under the class lock so
     * two threads cannot both create one.
     */
    public static CornerFloatAdManager getIns() {
        if (null == sIns) {
            synchronized (CornerFloatAdManager.class) {
                if (null == sIns) {
                    sIns = new CornerFloatAdManager();
                }
            }
        }

        return sIns;
    }


    /**
     * 清除缓存的小广告图片
     */
    public void clear() {
        // If no task ever set the cache root, nothing was written to disk and there is nothing to
        // clear.
        if (!TextUtils.isEmpty(mCacheRootPath)) {
            BackgroundThread.run(new Runnable() {

                @Override
                public void run() {
                    synchronized (mURL2ResMap) {
                        // Deleting, clearing the map and recreating the directory happen under one
                        // lock, so no lookup can run between them.
                        DiskUtil.deleteFile(new File(mCacheRootPath));
                        mURL2ResMap.clear();
                        mCacheRootPath = ensureCacheRoot();
                    }
                }

            });
        }
    }

    /**
     * 开始预请求小广告配套图片素材资源
     * @param resURL 仅支持网络图片地址
     */
    public void startResourceTask(final String resURL) {
        // Null and empty URLs are ignored.
        if (TextUtils.isEmpty(resURL)) {
            return;
        }

        synchronized (mURL2ResMap) {
            // A URL that is reserved, downloading or done is not fetched twice; a failed download
            // removes its entry, so the URL can be tried again later.
            if (mURL2ResMap.containsKey(resURL)) {
                return;
            }

            // 稍后待记录任务参数
            mURL2ResMap.put(resURL, null);
        }

        if (TextUtils.isEmpty(mCacheRootPath)) {
            mCacheRootPath = ensureCacheRoot();
        }

        // If the directory cannot be made, the reservation is released so a later call may retry.
        if (TextUtils.isEmpty(mCacheRootPath)) {
            synchronized (mURL2ResMap) {
                mURL2ResMap.remove(resURL);
            }

            return;
        }


        String fileSuffix = null;
        try {
            // The suffix begins at the last dot of the url's last path segment. Without a dot,
            // substring(-1) throws and no suffix is added.
            String segment = Uri.parse(resURL).getLastPathSegment();
            fileSuffix = segment.substring(segment.lastIndexOf('.'));
        } catch (Exception e) {
            // 没有后缀名
        }

        // Names the file by uptime in milliseconds and a sequence number, e.g. 123456, 0 and .png
        // give 123456_0.png.
        String fileName = SystemClock.uptimeMillis() + "_" + mNameSeq.getAndIncrement();
        if (!TextUtils.isEmpty(fileSuffix)) {
            fileName += fileSuffix;
        }

        final ResourceTask task = new ResourceTask();
        // The cache root ends with a separator, so joining gives a file inside it.
        task.path = mCacheRootPath + fileName;

        synchronized (mURL2ResMap) {
            // Replaces the null placeholder; getResourcePath still returns null until the download
            // sets sucess.
            mURL2ResMap.put(resURL, task);
        }

        final FileDownloadRequest request = new FileDownloadRequest.Builder()
        .setURL(resURL)
        .setPath(task.path)
        .setListener(new FileDownloadListener() {

            @Override
            public void onStart() {
                // ignore
            }

            @Override
            public void onProgress(long receive, long total) {
                // ignore
            }

            @Override
            public void onFinish(int errorCode) {
                synchronized (mURL2ResMap) {
                    // The entry is looked up again, because clear may have removed it, or replaced
                    // it with a new task for the same url, while the download ran.
                    if (mURL2ResMap.get(resURL) == task) {
                        // 1: 下载成功
                        if (1 == errorCode) {
                            task.sucess = true;
                        } else {
                            mURL2ResMap.remove(resURL);
                        }
                    }
                }
            }
        })
        .build();

        // The method returns before the download finishes; the result only arrives through
        // onFinish.
        BackgroundThread.run(new Runnable() {

            @Override
            public void run() {
                FileDownloader downloader = new FileDownloader();
                downloader.start(request);
            }
        });
    }

    /**
     * 获取指定图片素材的本地资源文件路径
     * @param resURL
     * @return 图片尚未下载就绪，则返回null
     */
    public String getResourcePath(String resURL) {
        // Stays null for an unknown URL and for one still reserved or downloading.
        String path = null;

        if (!TextUtils.isEmpty(resURL)) {
            synchronized (mURL2ResMap) {
                ResourceTask task = mURL2ResMap.get(resURL);
                if (task != null && task.sucess) {
                    path = task.path;
                }
            }
        }

        return path;
    }


    /**
     * Returns the app cache directory path plus "/advertise/", creating that directory if needed;
     * for example, a cache directory of /c gives /c/advertise/. Returns null if there is no cache
     * directory or it cannot be made.
     */
    private static String ensureCacheRoot() {
        String pathCacheRoot = null;

        Context ctx = BaseApplication.getContext();
        File fileCacheDir = ctx.getCacheDir();

        if (fileCacheDir != null) {
            String pathCacheDir = fileCacheDir.getAbsolutePath();
            if (!TextUtils.isEmpty(pathCacheDir)) {
                pathCacheRoot = pathCacheDir + PATH_CACHE_ROOT;
                File fileRoot = new File(pathCacheRoot);

                // A plain file at that path also leads to mkdirs, which then returns false, and
                // the result is null.
                if (!fileRoot.exists() || !fileRoot.isDirectory()) {
                    if (!fileRoot.mkdirs()) {
                        pathCacheRoot = null;
                    }
                }
            }
        }

        return pathCacheRoot;
    }


    /**
     * path is set before the task enters the map; sucess turns true only in the download callback,
     * under the map lock.
     */
    private final class ResourceTask {
        public String path;
        public boolean sucess;
    }

}
