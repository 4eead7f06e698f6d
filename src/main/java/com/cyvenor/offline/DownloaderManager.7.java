package com.cyvenor.offline;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.ui.ImgoApplication;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the in-memory list of download models. Every read locks on downloadModels, and lookups
 * return either new lists or single elements, never the backing list.
 */
public class DownloaderManager {
    private final List<DownloadModel> downloadModels = new ArrayList<>();

    @WithTryCatchRuntime
    public String getPlayUrl(int videoId) {
        String playUrl = null;
        return playUrl;
    }

    @WithTryCatchRuntime
    public int deletePlay(int videoId) throws Throwable {
        int result = -1;
        if (!isInitialized()) {
            logUninitialized("deletePlay");
            return result;
        }

        DownloadModel downloadModel = existDownload(videoId);
        if (downloadModel != null && downloadModel.hasOfflinePlayTask()) {
            result = DownloadManager.getInstance().downloaderDeleteTask(downloadModel.getTaskID());
            // Clears the task on the model after the delete call so it no longer reports an
            // offline play task.
            downloadModel.resetTask();
        }

        LogUtil.e("DownloaderManager", "deletePlay: videoId :" + videoId + " ,result :" + result);
        return result;
    }

    @Nullable
    @WithTryCatchRuntime
    public List<DownloadInfo> getLocalDbList() {
        try {
            List<DownloadInfo> downloadInfos = null;
            try {
                downloadInfos = MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao()
                    .queryBuilder().list();
            } catch (Exception e) {
                e.printStackTrace();
                logException(e);
            }

            return downloadInfos;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NonNull
    @WithTryCatchRuntime
    public List<DownloadModel> getDownloadList() {
        // Returns a copy taken under the lock, so callers can iterate it without holding the lock
        // while the list changes.
        synchronized (downloadModels) {
            return new ArrayList<>(downloadModels);
        }
    }

    @NonNull
    @WithTryCatchRuntime
    public List<DownloadModel> getRunningList() {
        // A model is included by its isDownloading flag, not by its stored status.
        List<DownloadModel> runningModels = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }

                if (downloadModel.isDownloading()) {
                    runningModels.add(downloadModel);
                }
            }
        }
        return runningModels;
    }

    @NonNull
    @WithTryCatchRuntime
    public List<DownloadModel> getCompletedList() throws Throwable {
        List<DownloadModel> completedModels = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                // A missing status counts as 0. Such entries are never completed and so fall into
                // getUncompletedList.
                int status = downloadInfo.getStatus() == null ? 0 : downloadInfo.getStatus();
                if (4 == status) {
                    completedModels.add(downloadModel);
                }
            }
        }

        return completedModels;
    }

    @NonNull
    @WithTryCatchRuntime
    public List<DownloadModel> getUncompletedList() throws Throwable {
        List<DownloadModel> uncompletedModels = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                // Everything that is not status 4 counts here, including a missing status. Entries
                // with no DownloadInfo are in neither list.
                int status = downloadInfo.getStatus() == null ? 0 : downloadInfo.getStatus();
                if (4 != status) {
                    uncompletedModels.add(downloadModel);
                }
            }
        }

        return uncompletedModels;
    }

    /**
     * Builds the full uncompleted list only to count it.
     */
    @WithTryCatchRuntime
    public int getUncompletedCount() {
        try {
            return getUncompletedList().size();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NonNull
    @WithTryCatchRuntime
    public List<String> getDownloadVideoIdList() {
        List<String> videoIdList = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                // Only completed downloads with a non-zero videoId are listed. Each id is returned
                // as a decimal string.
                if (downloadInfo.videoId != null && downloadInfo.videoId != 0 && downloadInfo.status == 4) {
                    videoIdList.add(String.valueOf(((int) downloadInfo.videoId)));
                }
            }
        }
        return videoIdList;
    }

    @Nullable
    @WithTryCatchRuntime
    public DownloadInfo getDownloadInfoByVideoId(int videoId) {
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                // A videoId of 0 never matches. Only completed entries (status 4) are returned, so
                // an unfinished download of the same video gives null.
                if (downloadInfo.videoId != null && downloadInfo.videoId != 0 && downloadInfo.status == 4
                    && downloadInfo.videoId == videoId) {
                    return downloadInfo;
                }
            }
        }

        return null;
    }

    @Nullable
    @WithTryCatchRuntime
    DownloadInfo getDownloadInfoByClipId(String clipId) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(downloadInfo.clipId) && !"0".equals(downloadInfo.clipId)
                    && downloadInfo.status == 4
                    && downloadInfo.clipId.equals(clipId)) {
                    list.add(downloadInfo);
                }
            }
        }

        // Several completed entries can share a clipId. The one latest in list order wins, and
        // null means none.
        return list.size() > 0 ? list.get(list.size() - 1) : null;
    }

    @Nullable
    @WithTryCatchRuntime
    DownloadInfo getDownloadInfoByPlId(String plId) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(downloadInfo.plId) && !"0".equals(downloadInfo.plId)
                    && downloadInfo.status == 4
                    && downloadInfo.plId.equals(plId)) {
                    list.add(downloadInfo);
                }
            }
        }

        // As with clipId, the last matching entry in list order is returned.
        return list.size() > 0 ? list.get(list.size() - 1) : null;
    }

    /**
     * Scans for the first entry with this videoId. If that entry is not completed (status 4), the
     * scan stops and "" is returned, even if a later entry with the same videoId is completed. An
     * empty string, never null, means no image.
     */
    @WithTryCatchRuntime
    public String getVideoImage(int videoId) throws Throwable {
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null || downloadInfo.getVideoId() == null) {
                    continue;
                }

                if (videoId == downloadInfo.getVideoId()) {
                    int status = downloadInfo.getStatus() == null ? 0 : downloadInfo.getStatus();
                    if (4 == status) {
                        return downloadInfo.getImage();
                    } else {
                        // Stops at the first videoId match so a later duplicate cannot supply an
                        // image.
                        break;
                    }
                }
            }
        }

        return "";
    }

    /**
     * Skips entries with no collection id. Only entries whose isCompleted() is true are kept.
     */
    @NonNull
    @WithTryCatchRuntime
    public List<DownloadInfo> getCollectionVideos(int collectionid) throws Throwable {
        List<DownloadInfo> dlList = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null || downloadInfo.getCollectionId() == null) {
                    continue;
                }

                if (collectionid == downloadInfo.getCollectionId() && downloadInfo.isCompleted()) {
                    dlList.add(downloadInfo);
                }
            }
        }

        // Sorts ascending by page number. If either page number fails to parse, the pair compares
        // as equal and stays where the filter put it.
        Collections.sort(dlList, new Comparator<DownloadInfo>() {
            @Override
            public int compare(DownloadInfo lhs, DownloadInfo rhs) {
                int res = 0;
                try {
                    int lhsNum = Integer.parseInt(lhs.getPageNum());
                    int rhsNum = Integer.parseInt(rhs.getPageNum());

                    if (lhsNum > rhsNum) {
                        res = 1;
                    } else if (lhsNum < rhsNum) {
                        res = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }
        });
        return dlList;
    }

    @NonNull
    @WithTryCatchRuntime
    public List<DownloadInfo> getListByClipId(String clipid) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                // An empty or "0" clipid returns an empty list. Only completed entries are
                // included.
                if (!TextUtils.isEmpty(clipid) && !"0".equals(clipid) && clipid.equals(
                    downloadInfo.getClipId()) && downloadInfo.isCompleted()) {
                    list.add(downloadInfo);
                }
            }
        }

        // Sorts ascending by videoId as an int.
        Collections.sort(list, new Comparator<DownloadInfo>() {
            @Override
            public int compare(DownloadInfo lhs, DownloadInfo rhs) {
                int res;
                int lhsNum = (int) lhs.getVideoId();
                int rhsNum = (int) rhs.getVideoId();
                if (lhsNum > rhsNum) {
                    res = 1;
                } else if (lhsNum < rhsNum) {
                    res = -1;
                } else {
                    res = 0;
                }
                return res;
            }
        });
        return list;
    }

    @NonNull
    @WithTryCatchRuntime
    public List<DownloadInfo> getListByPlId(String plid) {
        List<DownloadInfo> list = new ArrayList<>();
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                // An empty or "0" plid returns an empty list. Only completed entries are included.
                if (!TextUtils.isEmpty(plid) && !"0".equals(plid) && plid.equals(
                    downloadInfo.getPlId()) && downloadInfo.isCompleted()) {
                    list.add(downloadInfo);
                }
            }
        }

        Collections.sort(list, new Comparator<DownloadInfo>() {
            @Override
            public int compare(DownloadInfo lhs, DownloadInfo rhs) {
                int res;
                int lhsNum = (int) lhs.getVideoId();
                int rhsNum = (int) rhs.getVideoId();
                if (lhsNum > rhsNum) {
                    res = 1;
                } else if (lhsNum < rhsNum) {
                    res = -1;
                } else {
                    res = 0;
                }
                return res;
            }
        });
        return list;
    }

    /**
     * Returns the first model whose videoId matches, whatever its status. Entries without a
     * videoId are skipped.
     */
    @Nullable
    @WithTryCatchRuntime
    public DownloadModel existDownload(int videoId) {
        DownloadModel downloadModelTemp = null;
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null || downloadInfo.getVideoId() == null) {
                    continue;
                }

                if (videoId == downloadInfo.getVideoId()) {
                    downloadModelTemp = downloadModel;
                    break;
                }
            }
        }
        LogUtil.i("DownloaderManager", "existDownload: videoId :" + videoId + " ,result :" + (downloadModelTemp != null));
        return downloadModelTemp;
    }

    @Nullable
    @WithTryCatchRuntime
    public DownloadModel existDownload(DownloadInfo info) throws Throwable {
        if (info == null) {
            return null;
        }
        DownloadModel downloadModelTemp = null;
        String key = getDownloadInfoKey(info);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (downloadModels) {
            for (int position = 0; position < downloadModels.size(); position++) {
                DownloadModel downloadModel = downloadModels.get(position);
                if (downloadModel == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }

                if (TextUtils.equals(key, getDownloadInfoKey(downloadInfo))) {
                    downloadModelTemp = downloadModel;
                    break;
                }
            }
        }
        LogUtil.i("DownloaderManager", "existDownload: name :" + info.name + " ,result :" + (downloadModelTemp != null));
        return downloadModelTemp;
    }

    public static final class Counter {
        public int count;
    }
}
