package com.cyvenor.offline;

import android.content.Intent;
import android.text.TextUtils;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.net.entity.DownloadInfo2;
import com.cyvenor.ui.ImgoApplication;

public class DownloaderManager {
    /**
     * When true, progress callbacks forward downloadInfo.debugInfo as message 9.
     */
    public static boolean debugEnabled;
    private static boolean mobileTipShown;

    /**
     * Throttle timestamps are held per listener instance, so each listener paces its own
     * broadcasts and writes.
     */
    final class InnerDownloaderMessageListener extends DownloadMessageListener {
        private DownloadModel downloadModel;
        private long createTime;
        private long lastCompleteSize;

        @Override
        @WithTryCatchRuntime
        public void onDownloadRequest(int taskId, DownloadInfo2 downloadInfo, String method) {
            // Only method "10" is counted as a download start.
            if ("10".equals(method)) {
                UmengAnalytics.Download.reportEvent("DOWNLOAD", "start");
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadProgress(int taskId, DownloadInfo2 downloadInfo, String method) {
            logi("onDownloadProgress", String.valueOf(taskId), downloadInfo, "");
            handleDownloadProgress(downloadModel, taskId, downloadInfo, method);
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadError(int taskId, DownloadInfo2 downloadInfo, int errorCode, String method) {
            logi("onDownloadError", String.valueOf(taskId), downloadInfo, String.valueOf(errorCode));
            // The error is handled before it is reported, so a failing reporter cannot skip the
            // handling.
            handleDownloadError(downloadModel, taskId, downloadInfo, errorCode, method);
            UeecReporterUtil.report("下载失败 taskID:" + taskId, "310101", UeecReporterUtil.getDownloadLob(String.valueOf(errorCode), method));
            UmengAnalytics.Download.reportEvent("DOWNLOAD", "fail");
            //下载失败错误码统计
            UmengAnalytics.DownloadFail.reportEvent("Download-Fail", String.valueOf(errorCode));
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadFinish(int taskId, DownloadInfo2 downloadInfo) {
            logi("onDownloadFinish", String.valueOf(taskId), downloadInfo, "");
            handleDownloadFinish(downloadModel, taskId, downloadInfo);
            UmengAnalytics.Download.reportEvent("DOWNLOAD", "complete");
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadMD5CheckFinish(int taskId, DownloadInfo2 downloadInfo) {
            logi("onDownloadMD5CheckFinish", String.valueOf(taskId), downloadInfo, "");
            handleDownloadMD5CheckFinish(downloadModel, taskId, downloadInfo);
        }

        @Override
        @WithTryCatchRuntime
        public void onPlayError(int taskId, DownloadInfo2 downloadInfo) {
            DownloaderManager.MLog("Offline-Play-Error", "", downloadInfo, "taskID: " + taskId);
            UeecReporterUtil.report("离线播放onPlayError taskID:" + taskId, "310102",
                    UeecReporterUtil.getDownloadLob());
        }

        @Override
        @WithTryCatchRuntime
        public void onRemove(int taskId, DownloadInfo2 downloadInfo) {
            DownloaderManager.MLog("Download-Remove-Cache", "", downloadInfo, "taskID: " + taskId);
        }

        @Override
        @WithTryCatchRuntime
        public void onReportThreeSuccess(int taskId, DownloadInfo2 downloadInfo) {
            MLog.WFDOWNLOAD.logi("DownloaderManager", "onReportThreeSuccess: "
                    + ",name :" + downloadInfo.name);
        }

        @Override
        @WithTryCatchRuntime
        public void onReportThreeFailed(int taskId, DownloadInfo2 downloadInfo, int errorCode) {
            MLog.WFDOWNLOAD.logi("DownloaderManager", "onReportThreeFailed: "
                    + " ,name :" + downloadInfo.name + " ,errorCode :" + errorCode);
        }

        @Override
        @WithTryCatchRuntime
        public void onFreeFailed(int taskId, DownloadInfo2 downloadInfo, String fid, String method) {
            logi("onFreeFailed", String.valueOf(taskId), downloadInfo, fid);
            handleFreeFailed(downloadModel, taskId, downloadInfo, fid);
            UmengAnalytics.Download.reportEvent("DOWNLOAD", "fail");
            //下载失败错误码统计
            UmengAnalytics.DownloadFail.reportEvent("Download-Fail", String.valueOf(10));
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadSlow(int taskId, DownloadInfo2 downloadInfo, String method) {
            logi("onDownloadSlow", String.valueOf(taskId), downloadInfo, "");
            handleDownloadSlow(downloadModel, taskId, downloadInfo, method);
        }

        @Override
        @WithTryCatchRuntime
        public void onDownloadResume(int taskId, DownloadInfo2 downloadInfo, String method) {
            logi("onDownloadResume", String.valueOf(taskId), downloadInfo, "");
            handleDownloadResume(downloadModel, taskId, downloadInfo, method);
        }

        @WithTryCatchRuntime
        private void handleDownloadProgress(DownloadModel downloadModel, int taskId,
                                            DownloadInfo2 downloadInfo, String method) {
            try {
                // Only task type 10 is handled. A missing model or stored info ends the callback
                // silently.
                if (downloadModel == null || downloadModel.getDownloadInfo() == null
                        || downloadModel.getTaskType() != 10) {
                    return;
                }
                if (downloadInfo == null) {
                    return;
                }
                if (debugEnabled) {
                    if (downloadInfo.debugInfo != null) {
                        sendMessage(9, downloadInfo.debugInfo);
                    }
                }
                // This return comes before the model is updated, so a deleted task keeps its
                // previously stored info.
                if (downloadInfo.status == 7) {
                    // 下载状态为删除 不处理直接返回
                    LogUtil.e("DownloaderManager", "handleDownloadProgress: [error] DownloadSDK return status = DELETE");
                    return;
                }

                // 开始下载-->运行队列为空 且非wifi-->提示
                if (!mobileTipShown && getRunningList().size() == 0
                        && NetworkUtil.isMobileNetworkActive() && MeSettingConfig.isDownloadNonWifi()) {
                    if (TextUtils.isEmpty(downloadInfo.freeUrl)) {
                        mobileTipShown = true;
                        ToastUtil.showToastLong(R.string.download_mobile_network_tips);
                    }
                }
                // The model must be updated before it is read back, so the message, broadcasts and
                // database write all carry the values from this callback.
                downloadModel.updateDownloadInfo(downloadInfo);
                DownloadInfo downloadInfo2 = downloadModel.getDownloadInfo();
                sendMessage(3, downloadModel);
                Integer status = downloadInfo2.getStatus();
                // A null status is treated as 0 and takes the default branch. That branch saves
                // immediately, sends PAUSE and reports speed on every non-downloading callback,
                // with no throttling.
                switch (status == null ? 0 : status) {
                    case 1: {
                        long cur = System.currentTimeMillis();
                        // The UPDATE broadcast is throttled to one every 2000 ms per listener.
                        // Because createTime starts at 0, the first downloading callback always
                        // broadcasts.
                        if (cur - createTime >= 2000L) {
                            createTime = cur;
                            Intent intent = new Intent("com.cyvenor.offline.action.UPDATE");
                            intent.putExtra("video_id", downloadInfo2.getVideoId());
                            intent.putExtra("video_name", downloadInfo2.getNname());
                            intent.putExtra("complete_size", downloadInfo2.getCompleteSize());
                            intent.putExtra("total_size", downloadInfo2.getTotalSize());
                            intent.putExtra("video_data_type", downloadInfo2.getDataType());
                            intent.putExtra("video_data_seriesid", downloadInfo2.getSeriesId());
                            intent.putExtra("video_data_playPriority", downloadInfo2.getPlayPriority());
                            intent.putExtra("video_image", downloadInfo2.getCollectionImage());
                            intent.setPackage(AppBaseInfoUtil.getPackageName());
                            sendBroadcast(intent);
                        }
                        // This field holds the time of the last database write in milliseconds,
                        // not a byte count. While downloading, progress is saved at most once
                        // every 3000 ms; for example, with callbacks every 1000 ms, a write
                        // happens on every third one.
                        if ((cur - lastCompleteSize) >= 3000L) {
                            lastCompleteSize = cur;
                            // 下载进度写入数据库
                            MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(downloadInfo2);
                        }
                        break;
                    }
                    default: {
                        // 非下载中状态
                        MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(downloadInfo2);
                        Intent intent = new Intent("com.cyvenor.offline.action.PAUSE");
                        intent.putExtra("video_id", downloadInfo2.getVideoId());
                        intent.setPackage(AppBaseInfoUtil.getPackageName());
                        sendBroadcast(intent);
                        // 上报
                        reportSpeed(downloadInfo2);
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                logException(e);
            }
        }

    }

    public static final class Counter {
        public int count;
    }

}
