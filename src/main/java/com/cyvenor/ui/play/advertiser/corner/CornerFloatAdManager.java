/*
 * A singleton that downloads ad resources into an app cache folder and tracks each URL's state in
 * a map. Every map access synchronizes on the map. startResourceTask reserves the URL, makes sure
 * the folder exists and builds a unique file name. It then stores a task and runs FileDownloader
 * on BackgroundThread. onFinish marks the task successful or removes it. getResourcePath returns a
 * path only for successful tasks, and clear deletes the folder and all records in the background,
 * then recreates the folder.
 */
package com.cyvenor.ui.play.advertiser.corner;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.rallerel.imgo.util.BackgroundThread;
import com.rallerel.imgo.util.DiskUtil;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.play.advertiser.corner.common.FileDownloadListener;
import com.cyvenor.ui.play.advertiser.corner.common.FileDownloadRequest;
import com.cyvenor.ui.play.advertiser.corner.common.FileDownloader;
import com.rallerel.player.base.mvp.BasePlayerPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 单例
 */
public final class CornerFloatAdManager {

    // *** 调试 *** //

    private static final boolean DEBUG = false;
    private static final String TAG = "CornerFloatAdManager";


    // *** 常量 *** //

    private static final String PATH_CACHE_ROOT = "/advertise/";


    // *** 变量 *** //

    private static CornerFloatAdManager sIns;
    /**
     * Value null means a URL is reserved with no path yet; a task with sucess false is
     * downloading; true means the file is ready. A missing key (never requested, failed or
     * cleared) lets startResourceTask try again.
     */
    private final Map<String, ResourceTask> mURL2ResMap;
    /**
     * Set lazily by startResourceTask and again by clear; empty or null means not yet created or
     * creation failed.
     */
    private String mCacheRootPath;
    private final AtomicLong mNameSeq = new AtomicLong();


    // *** Public API *** //

    /**
     * 简易工厂
     */
    public static CornerFloatAdPresenter newPresenter(BasePlayerPresenter bpp) {
        // Each call builds a new presenter; presenters aren't shared through the singleton.
        return new CornerFloatAdPresenterImpl(bpp);
    }

    // *** Private API *** //

    /**
     * 获取 cacheRoot, 如果没有先创建
     * @return cacheRootPath (返回 null 说明进行创建动作的时候出现异常)
     */
    private static String ensureCacheRoot() {
        final Context appCtx = ImgoApplication.getContext();
        final File cacheDir = appCtx.getCacheDir();

        if(cacheDir == null) {
            return null;
        } else {
            final String ret;

            final String cacheDirPath = cacheDir.getAbsolutePath();
            if((TextUtils.isEmpty(cacheDirPath))) {
                return null;
            } else {
                // The root ends with a slash, so a file name can be concatenated straight onto it.
                ret = cacheDirPath.concat(PATH_CACHE_ROOT);
            }

            final File file = new File(ret);
            if(file.exists() && file.isDirectory()) {
                return ret;
            } else {
                // If mkdirs fails, for example because a plain file already holds that name, the
                // result is null and callers treat the cache as unavailable.
                return (file.mkdirs()?ret:null);
            }
        }
    }


    // *** Internal API *** //

    /**
     * 获取单例
     */
    public static CornerFloatAdManager getIns() {
        // Checked again inside the lock, so two threads making the first call create only one
        // instance.
        if(sIns == null) {
            synchronized (CornerFloatAdManager.class){
                if(sIns == null) {
                    sIns = new CornerFloatAdManager();
                }
            }
        }
        return sIns;
    }

    /**
     * 清除所有资源
     */
    public void clear() {
        // Does nothing if no cache root was ever set up.
        if(!TextUtils.isEmpty(mCacheRootPath)) {
            BackgroundThread.run(new Runnable() {
                @Override
                public void run() {
                    // 清除文件
                    synchronized (mURL2ResMap) {
                        // Deleting while holding the map lock makes startResourceTask registration
                        // and getResourcePath wait until the folder and records are gone.
                        DiskUtil.deleteFile(new File(mCacheRootPath));
                        // 清除记录, 需要重新创建
                        mURL2ResMap.clear();
                        // Recreated right away so later downloads have a folder to write into.
                        mCacheRootPath = ensureCacheRoot();
                    }
                }
            });
        }
    }

    /**
     * 开始任务
     */
    public void startResourceTask(final String resURL) {
        if(!TextUtils.isEmpty(resURL)) {
            // 先登记
            synchronized (mURL2ResMap) {
                // Any earlier request for the URL, pending, downloading or finished, makes this
                // call return.
                if(mURL2ResMap.containsKey(resURL)) {
                    return;
                } else {
                    // The null placeholder reserves the URL before the slower folder and name
                    // work, so a concurrent duplicate call returns early.
                    mURL2ResMap.put(resURL, null);
                }
            }

            // 确定缓存目录
            if(TextUtils.isEmpty(mCacheRootPath)) {
                mCacheRootPath = ensureCacheRoot();
            }
            if(TextUtils.isEmpty(mCacheRootPath)) {
                // 未知异常, 这里只好清除记录, 不进行任何操作
                synchronized (mURL2ResMap) {
                    // The reservation is dropped so a later call can retry once the folder can be
                    // created.
                    mURL2ResMap.remove(resURL);
                }
                return;
            }

            // 生成文件名
            String sufx = null;
            try {
                // Keeps everything from the last dot of the last path segment, e.g. "a/b.png" gives
                // ".png"; with no dot, lastIndexOf is -1 and the exception leaves the name without a suffix.
                final String seg = Uri.parse(resURL).getLastPathSegment();
                sufx = seg.substring(seg.lastIndexOf('.'));
            }catch (Exception ignored){}
            // Names come from uptime in milliseconds plus a sequence number, so two starts in the
            // same millisecond get distinct file paths.
            String name = String.valueOf(SystemClock.uptimeMillis()).concat("_").concat(String.valueOf(mNameSeq.getAndIncrement()));
            if(!TextUtils.isEmpty(sufx)) {
                name = name.concat(sufx);
            }

            // 生成文件路径
            final ResourceTask task = new ResourceTask();
            // Example: root ".../advertise/" plus "52340_0.png" gives the download target.
            task.path = mCacheRootPath.concat(name);
            synchronized (mURL2ResMap) {
                // Replaces the null placeholder, which onFinish compares by identity.
                mURL2ResMap.put(resURL, task);
            }

            // 开始下载
            final FileDownloadRequest request = new FileDownloadRequest.Builder()
                    .setURL(resURL)
                    .setPath(task.path)
                    .setListener(new FileDownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(long receive, long total) {

                        }

                        @Override
                        public void onFinish(int code) {
                            synchronized (mURL2ResMap) {
                                final ResourceTask current = mURL2ResMap.get(resURL);
                                // A null or different task here means clear ran during the download, so the
                                // result is dropped.
                                if(current == task) {
                                    // 1 表示下载成功
                                    if (1 == code) {
                                        // From here on getResourcePath returns this task's path.
                                        task.sucess = true;
                                    } else {
                                        // 直接删掉
                                        mURL2ResMap.remove(resURL);
                                    }
                                }
                            }
                        }
                }).build();
            // Each request gets a new FileDownloader, started on the background thread so the
            // caller never waits on the network.
            BackgroundThread.run(new Runnable() {
                @Override
                public void run() {
                    final FileDownloader d = new FileDownloader();
                    d.start(request);
                }
            });
        }
    }

    /**
     * 获取已下载的资源路径
     */
    public String getResourcePath(final String resURL) {
        // Null for an empty URL, and for a URL that was never requested, is still downloading, has
        // failed or was cleared.
        String ret = null;
        if(!TextUtils.isEmpty(resURL)) {
            synchronized (mURL2ResMap) {
                final CornerFloatAdManager.ResourceTask task = mURL2ResMap.get(resURL);
                if(task != null && task.sucess) {
                    ret = task.path;
                }
            }
        }
        return ret;
    }


    // *** Private Class *** //

    /**
     * 单个下载任务的记录
     */
    private final class ResourceTask {
        /**
         * Written in onFinish and read in getResourcePath, both under the map lock.
         */
        public boolean sucess;
        public String path;
    }


    // *** LifeCycle *** //

    private CornerFloatAdManager() {
        // Private; getIns is the only way to get an instance.
        mURL2ResMap = new HashMap<>();
    }

}
