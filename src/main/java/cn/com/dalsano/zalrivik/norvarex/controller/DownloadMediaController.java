/*
 * Reacts to the outcome of media download batches. After any batch that completed at least one
 * task, it prunes the local media cache directory. Failed tasks go back to the platform's task
 * runner for another attempt while retries remain, and their cache files are then deleted whether
 * or not a retry was started. The retry budget is one counter shared by every batch this instance
 * listens to. The runner is fetched from LiveOsManager.sLivePlatform on the first retry and reused
 * afterwards.
 */
package cn.com.dalsano.zalrivik.norvarex.controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.dalsano.zalrivik.norvarex.presenter.LiveOsManager;
import cn.com.norvarex.common.download.DownloadTask;
import cn.com.norvarex.common.download.DownloadTaskRunner;
import cn.com.norvarex.common.download.MultDownloadListener;
import cn.com.norvarex.common.utils.NorvarexFileUtil;
import cn.com.norvarex.common.utils.NorvarexLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadMediaController extends MultDownloadListener<DownloadTask, Boolean> {

    /**
     * Ten days in milliseconds: 10 × 24 × 1000 × 60 × 60 = 864,000,000, small enough to compute in
     * int arithmetic before widening to long.
     */
    public static final long TEN_DAY = 10 * 24 * 1000 * 60 * 60;
    private DownloadTaskRunner mTaskRunner;
    /**
     * Retries left for this instance; it is decremented once per retried batch, so at most three
     * re-submissions happen over its lifetime.
     */
    private int mRetryCount = 3;
    private Context mContext;
    /**
     * Maximum cache file age in milliseconds, compared against the difference between now and each
     * file's last-modified time.
     */
    private long mCacheDay;
    /**
     * When this many or more fresh files remain after age pruning, the single oldest one is
     * deleted.
     */
    public static final int MAX_CACHE_NUM = 100;

    public DownloadMediaController(Context context, long cacheTimeL) {
        mContext = context;
        mCacheDay = cacheTimeL;
    }

    @Override
    public void onTaskStart(DownloadTask downloadTask) {

    }

    @Override
    public void onTaskFailed(DownloadTask request, @Nullable Throwable t) {
        NorvarexLog.i("--------------media download Failed = " + request.getDownloadUrl());
    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public void onTaskProgress(DownloadTask request, int currentSize) {
        NorvarexLog.i("--------------media download progress = " + currentSize);
    }

    @Override
    public void onTasksComplete(List<DownloadTask> completedTasks, List<DownloadTask> failedTasks) {
        if (completedTasks != null && completedTasks.size() > 0) {
            checkLocateCache();
        }
        // A retry needs failed tasks, a live platform to supply the runner, and a remaining count;
        // without the platform no retry is attempted at all.
        if (failedTasks != null && failedTasks.size() > 0 && LiveOsManager.sLivePlatform != null && mRetryCount > 0) {
            NorvarexLog.i("--------------media download mRetryCount = " + mRetryCount);
            if (mTaskRunner == null) {
                mTaskRunner = LiveOsManager.sLivePlatform.getDownloadTaskRunner();
            }
            mTaskRunner.startTasks(failedTasks, this);
            mRetryCount--;
        }
        if (failedTasks != null && failedTasks.size() > 0) {
            removeFailedfile(failedTasks);
            failedTasks.clear();
        }

    }

    private void removeFailedfile(List<DownloadTask> rightPendantsList) {
        for (DownloadTask downloadTask : rightPendantsList) {
            String cacheUrl = downloadTask.getDownloadCacheUrl();
            File file = new File(cacheUrl);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Creates the cache directory if it is absent. Otherwise it deletes every file older than
     * mCacheDay and, if 100 or more survive, sorts them by ascending modification time and deletes
     * only the first. For example, 105 fresh files shrink to 104 per call, so the count falls
     * gradually over successive completed batches.
     */
    private void checkLocateCache() {
        String videoPath = NorvarexFileUtil.getMediaCachePath(mContext);
        if (!TextUtils.isEmpty(videoPath)) {

            File file = new File(videoPath);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        List<File> listFile = new ArrayList<>();
                        for (File cacheFile : files) {
                            if ((System.currentTimeMillis() - cacheFile.lastModified()) <= mCacheDay) {
                                listFile.add(cacheFile);
                            } else {
                                cacheFile.delete();
                            }
                        }
                        if (listFile.size() >= MAX_CACHE_NUM) {
                            Collections.sort(listFile, new Comparator<File>() {
                                @Override
                                public int compare(File lhs, File rhs) {
                                    return lhs.lastModified() < rhs.lastModified() ? -1 : (lhs.lastModified() == rhs.lastModified()) ? 0 : 1;
                                }
                            });
                            File deleteFile = listFile.get(0);
                            if (deleteFile != null) {
                                deleteFile.delete();
                            }
                        }
                    }
                }
            }
        }
    }

}
