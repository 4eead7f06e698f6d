package com.cyvenor.offline;

import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.os.Message;
import android.support.annotation.Nullable;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.downloader.net.entity.DownloadInfo2;
import com.cyvenor.ui.ImgoApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloaderManager {
    private final List<DownloadModel> downloadModels = new ArrayList<>();

    private InnerHandler handler = null;

    public static final class Counter {
        public int count;
    }

    @WithTryCatchRuntime
    public boolean existLocalDbRecord(final int videoId) throws Throwable {
        // Returns false when the local list is null or empty. The log line is written only when
        // the list has entries.
        final List<DownloadInfo> allLocal = getLocalDbList();
        boolean result = false;
        if (allLocal != null && !allLocal.isEmpty()) {
            final Iterator<DownloadInfo> iterator = allLocal.iterator();
            while (iterator.hasNext()) {
                final DownloadInfo next = iterator.next();
                if (next.getVideoId() == videoId) {
                    result = true;
                    break;
                }
            }
            LogUtil.i("DownloaderManager", "existLocalDbRecord: videoId: " + videoId + " ,result: " + result);
        }
        return result;
    }

    @WithTryCatchRuntime
    public boolean existUncompletedDownload() throws Throwable {
        boolean result = false;
        // The scan holds the list's own lock while it walks the models.
        synchronized (downloadModels) {
            for (DownloadModel out : downloadModels) {
                if (out == null) {
                    continue;
                }
                final DownloadInfo downloadInfo = out.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }
                // A null status is read as 0, so a model with no status counts as uncompleted.
                final Integer status = downloadInfo.getStatus();
                // status 4 means the download is complete
                if (4 == (status == null ? 0 : status)) {
                    continue;
                }
                result = true;
                break;
            }
        }
        LogUtil.i("DownloaderManager", "existUncompletedDownload: " + result);
        return result;
    }

    @WithTryCatchRuntime
    public String getRealFilePath(final DownloadInfo info) throws Throwable {
        // A null info yields an empty path, not null.
        if (info == null) {
            return "";
        }
        String filePath = info.getFilePath();
        // media type 1 is stored as an HLS playlist below the download folder
        if (1 == info.getMediaType()) {
            // A path of "/sd/dl" and a file ID of "abc" give "/sd/dl/hls/abc.hls". A path already
            // ending in the separator gets "hls/", so the slash is not doubled.
            filePath += (filePath.endsWith(File.separator) ? "hls/" : "/hls/") + info.getFileID() + ".hls";
        }
        MLog("Offline-Play-Check", "CheckPath", info, filePath);
        return filePath;
    }

    @Nullable
    @WithTryCatchRuntime
    private String getDownloadInfoKey(@Nullable final DownloadInfo info) throws Throwable {
        if (info == null) {
            return null;
        }
        final Integer videoId = info.getVideoId();
        if (videoId == null) {
            return null;
        }
        final Integer definition = info.getDefinition();
        if (definition == null) {
            return null;
        }
        // The key is "videoId&definition", so video 123 at definition 2 gives "123&2". It is null
        // when the info or either part is missing.
        String key = videoId.toString().concat("&").concat(definition.toString());
        LogUtil.i("DownloaderManager", "getDownloadInfoKey: " + key);
        return key;
    }

    @WithTryCatchRuntime
    private int activateTask(final DownloadModel model, final boolean pause) throws Throwable {
        return activateTask(model, pause, "");
    }

    @WithTryCatchRuntime
    private int activateTask(final DownloadModel model, final boolean pause, String path) throws Throwable {
        // -1 is returned when there is no model or no info.
        int downloaderId = -1;
        if (model == null || model.getDownloadInfo() == null) {
            return downloaderId;
        }
        // A model with a task is resumed under its existing task id, with the pause flag passed
        // through. Otherwise a new task of type 10 is started with a listener bound to this model,
        // and its id is saved on the model.
        if (model.hasDownloadTask()) {
            downloaderId = DownloadManager.getInstance().downloaderResumeTask(model.getTaskID(), pause);
            LogUtil.e("DownloaderManager", "activateTask: name=" + model.getDownloadInfo().name + " ,downloaderResumeTask=" + downloaderId);
        } else {
            model.setTaskType(10);
            downloaderId = DownloadManager.getInstance().downloaderStartTask(model.getDownloadDBInfo(), 10, path, new InnerDownloaderMessageListener(model));
            model.setTaskID(downloaderId);
            LogUtil.e("DownloaderManager", "activateTask: name=" + model.getDownloadInfo().name + " ,downloaderStartTask=" + downloaderId);
        }
        return downloaderId;
    }

    @WithTryCatchRuntime
    private int pauseTask(final DownloadModel model) throws Throwable {
        int downloaderId = -1;
        if (model == null || model.getDownloadInfo() == null) {
            return downloaderId;
        }
        // Without a task nothing is paused and -1 is returned.
        if (model.hasDownloadTask()) {
            downloaderId = DownloadManager.getInstance().downloaderPauseTask(model.getTaskID());
        }
        LogUtil.e("DownloaderManager", "pauseTask: name=" + model.getDownloadInfo().name + " ,downloaderPauseTask=" + downloaderId);
        return downloaderId;
    }

    @WithTryCatchRuntime
    private int deleteTask(final DownloadModel model) throws Throwable {
        int downloaderId = -1;
        if (model == null || model.getDownloadInfo() == null) {
            return downloaderId;
        }
        // Status 7 is stored and announced before the downloader task is removed, so it happens
        // even when the model has no task. Because it is not 4, it goes out as the PAUSE
        // broadcast.
        updateStatus(model, 7);
        if (model.hasDownloadTask()) {
            downloaderId = DownloadManager.getInstance().downloaderDeleteTask(model.getTaskID());
            model.resetTask();
        }
        LogUtil.e("DownloaderManager", "deleteTask: name=" + model.getDownloadInfo().name + " ,downloaderDeleteTask=" + downloaderId);
        return downloaderId;
    }

    @WithTryCatchRuntime
    private void updateStatus(final DownloadModel model, final int status) throws Throwable {
        if (model == null || model.getDownloadInfo() == null) {
            return;
        }
        DownloadInfo info = model.getDownloadInfo();
        // The in-memory status changes before the database write and stays changed if the write
        // fails. The handler message and broadcast below are sent either way.
        info.setStatus(status);
        try {
            MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(info);
        } catch (SQLiteFullException e) {
            // Message 81 reports a full disk to the handler. Nothing is sent while no handler is
            // set.
            sendEmptyMessage(81);
            e.printStackTrace();
            logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            logException(e);
        }
        sendMessage(3, model);

        Intent intent;
        // Only status 4 sends the COMPLETE action with the full video details. Every other status
        // sends PAUSE with just the video id, or -1 when that id is null.
        if (status == 4) {
            intent = new Intent("com.cyvenor.offline.action.COMPLETE");
            intent.putExtra("video_name", info.getNname());
            intent.putExtra("video_id", (info.getVideoId() == null ? -1 : info.getVideoId()));
            intent.putExtra("video_cid", (info.getCollectionId() == null ? -1 : info.getCollectionId()));
            intent.putExtra("video_clip_id", info.getClipId());
            intent.putExtra("video_pl_id", info.getPlId());
            intent.putExtra("video_path", info.getFilePath());
            intent.putExtra("video_data_type", info.getDataType());
            intent.putExtra("video_data_seriesid", info.getSeriesId());
            intent.putExtra("video_data_playPriority", info.getPlayPriority());
            intent.putExtra("video_image", info.getCollectionImage());
            // Setting the package limits delivery to receivers in this app.
            intent.setPackage(AppBaseInfoUtil.getPackageName());
        } else {
            intent = new Intent("com.cyvenor.offline.action.PAUSE");
            intent.putExtra("video_id", (info.getVideoId() == null ? -1 : info.getVideoId()));
            intent.setPackage(AppBaseInfoUtil.getPackageName());
        }
        sendBroadcast(intent);
    }

    @WithTryCatchRuntime
    private void updateMediaType(final DownloadModel model, final int mediaType) throws Throwable {
        if (model == null || model.getDownloadInfo() == null)
            return;
        final DownloadInfo info = model.getDownloadInfo();
        info.setMediaType(mediaType);
        try {
            MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(info);
        } catch (SQLiteFullException e) {
            sendEmptyMessage(81);
            e.printStackTrace();
            logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            logException(e);
        }
    }

    @WithTryCatchRuntime
    private void sendEmptyMessage(final int what) throws Throwable {
        // Messages are dropped silently while no handler is set.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    @WithTryCatchRuntime
    private void sendMessage(final int what, final Object message) throws Throwable {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    @WithTryCatchRuntime
    private void sendBroadcast(final Intent intent) throws Throwable {
        if (intent != null && ImgoApplication.getContext() != null) {
            try {
                ImgoApplication.getContext().sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                logException(e);
            }
        }
    }

    /**
     * Any code not listed here, such as 0 or 9, maps to "Unknown".
     */
    public static String getDownloadStatusString(int type) {
        switch (type) {
            case 2:
                return "Block";
            case 1:
                return "Downloading";
            case 3:
                return "Pause";
            case 4:
                return "Complete";
            case 5:
                return "Failed";
            case 10:
                return "Md5CheckFailed";
            case 6:
                return "FailedNoNet";
            case 8:
                return "FileSys_Err";
            case 7:
                return "Delete";
            default:
                return "Unknown";
        }
    }

    @WithTryCatchRuntime
    private void logException(final Exception e) throws Throwable {
        if (e != null) {
            MLog.WFDOWNLOAD.loge("DownloaderManager", String.format("[Download-Exception] Message(%1$s)", e.getMessage()));
        }
    }

    @WithTryCatchRuntime
    private void logUninitialized(final String position) throws Throwable {
        MLog.WFDOWNLOAD.loge("DownloaderManager", String.format("[Download-Uninitialized] DownloadSDK uninitialized: Position(%1$s)", position));
    }

    @WithTryCatchRuntime
    public static void MLog(final String format, final String operate, final DownloadInfo2 entity, final String message) {
        String videoId = "";
        String name = "";
        String status = "";
        String size = "";
        String speed = "";
        String filename = "";
        String id = "";
        if (entity != null) {
            id = String.valueOf(entity.videoId);
            name = entity.name;
            status = DownloaderManager.getDownloadStatusString(entity.status);
            size = entity.completeSize + "/" + entity.totalSize;
            speed = String.valueOf(entity.speed);
            filename = String.valueOf(entity.mediaType);
            // Here videoId holds the file path and is printed as Path, and filename holds the
            // media type and is printed as MediaType.
            videoId = String.valueOf(entity.filePath);
        }
        MLog.WFDOWNLOAD.logi("DownloaderManager", String.format("[%1$s] Operation(%2$s) VideoId(%3$s) Name(%4$s) MediaType(%5$s) Status(%6$s) Size(%7$s) Speed(%8$s) NetworkType(%9$s) Message(%10$s) Path(%11$s)", format, operate, id, name, filename, status, size, speed, NetWorkObserver.getCurrentNetworkString(), message, videoId));
    }

    @WithTryCatchRuntime
    public static void MLog(final String format, final String operate, final DownloadInfo entity, final String message) throws Throwable {
        String videoId = "";
        String name = "";
        String status = "";
        String size = "";
        String speed = "";
        String mediaFile = "";
        String id = "";
        if (entity != null) {
            id = String.valueOf(entity.getVideoId());
            name = entity.getNname();
            status = DownloaderManager.getDownloadStatusString(entity.getStatus());
            size = entity.getCompletedSize() + "/" + entity.getAllCountSize();
            speed = String.valueOf(entity.getSpeed());
            mediaFile = String.valueOf(entity.getMediaType());
            // Here videoId holds the file path, printed as Path, and mediaFile holds the media
            // type.
            videoId = String.valueOf(entity.getFilePath());
        }
        MLog.WFDOWNLOAD.logi("DownloaderManager", String.format("[%1$s] Operation(%2$s) VideoId(%3$s) Name(%4$s) MediaType(%5$s) Status(%6$s) Size(%7$s) Speed(%8$s) NetworkType(%9$s) Message(%10$s) Path(%11$s)", format, operate, id, name, mediaFile, status, size, speed, NetWorkObserver.getCurrentNetworkString(), message, videoId));
    }
}
