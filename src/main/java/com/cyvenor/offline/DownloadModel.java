package com.cyvenor.offline;

import com.rallerel.imgo.database.dao3.DownloadInfo;

/**
 * One download task of the download list, around its database record.
 * Status 1 is downloading, 4 is complete. While the engine runs a task for it, the model keeps
 * the task's id and type (10 download, 11 offline play).
 */
public class DownloadModel {

    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_COMPLETE = 4;
    public static final int TASK_TYPE_DOWNLOAD = 10;
    public static final int TASK_TYPE_OFFLINE_PLAY = 11;

    private DownloadInfo mDownloadInfo;
    private int mTaskID = -1;
    private int mTaskType;

    public DownloadModel(DownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    /** The record that the download engine works on. */
    public DownloadInfo getDownloadDBInfo() {
        return mDownloadInfo;
    }

    /** The engine's latest record of this task replaces the model's. */
    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            mDownloadInfo = downloadInfo;
        }
    }

    public int getTaskID() {
        return mTaskID;
    }

    public void setTaskID(int taskID) {
        mTaskID = taskID;
    }

    public int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(int taskType) {
        mTaskType = taskType;
    }

    public boolean hasDownloadTask() {
        return mTaskID >= 0 && mTaskType == TASK_TYPE_DOWNLOAD;
    }

    public boolean hasOfflinePlayTask() {
        return mTaskID >= 0 && mTaskType == TASK_TYPE_OFFLINE_PLAY;
    }

    /** The engine's task is gone. */
    public void resetTask() {
        mTaskID = -1;
        mTaskType = 0;
    }

    public boolean isDownloading() {
        return status() == STATUS_DOWNLOADING;
    }

    public boolean isDownloadComplete() {
        return status() == STATUS_COMPLETE;
    }

    private int status() {
        Integer status = mDownloadInfo == null ? null : mDownloadInfo.getStatus();
        return status == null ? 0 : status;
    }
}
