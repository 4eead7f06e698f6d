package com.cyvenor.offline;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadManager;
import com.cyvenor.downloader.net.entity.DownloadInfo2;
import com.cyvenor.ui.ImgoApplication;
import java.net.URLEncoder;

public class DownloaderManager {
    public static final class Counter {
        public int count = 0;
    }

    public static boolean isDebug = false;

    /**
     * Handles downloader callbacks and keeps the speed baseline (start time and size) across
     * calls.
     */
    final class InnerDownloaderMessageListener extends DownloadMessageListener {
        private DownloadModel mDownloadModel;
        private long mStartTime;
        private long mLastCompleteSize;

        InnerDownloaderMessageListener() {
        }

        @WithTryCatchRuntime
        private void handleDownloadError(DownloadModel model, int taskId, DownloadInfo2 downloadInfo2, int errorCode, String errorMsg) throws Throwable {
            try {
                // Only task type 10 is handled. Other types, or missing info, make the callback a
                // no-op.
                if (model == null || model.getDownloadInfo() == null || model.getTaskType() != 10 || downloadInfo2 == null) {
                    return;
                }

                if (DownloaderManager.isDebug && downloadInfo2.rawStr != null) {
                    DownloaderManager.this.sendMessage(9, downloadInfo2.rawStr);
                }

                // The model is refreshed before updateStatus and reportSpeed, so both see the new
                // status and completeSize.
                model.updateDownloadInfo(downloadInfo2);
                DownloaderManager.this.updateStatus(model, downloadInfo2.status);

                reportSpeed(model.getDownloadInfo());

                switch (errorCode) {
                    case 1:
                        DownloaderManager.this.sendEmptyMessage(81);
                        UeecReporterUtil.report("下载存储空间不足", "310104", UeecReporterUtil.getDownloadLob());
                        break;
                    case 2:
                        DownloaderManager.this.sendEmptyMessage(82);
                        UeecReporterUtil.report("无网络下载中断", "310106", UeecReporterUtil.getDownloadLob());
                        break;
                    case 3:
                        DownloaderManager.this.sendEmptyMessage(83);
                        UeecReporterUtil.report("无外置SD卡", "310104", UeecReporterUtil.getDownloadLob());
                        break;
                    case 4:
                        DownloaderManager.this.sendEmptyMessage(84);
                        UeecReporterUtil.report("SD卡被移除", "310104", UeecReporterUtil.getDownloadLob());
                        break;
                    case 5:
                        DownloaderManager.this.sendEmptyMessage(85);
                        UeecReporterUtil.report("下载进度归零", "310107", UeecReporterUtil.getDownloadLob());
                        break;
                    case 6:
                        DownloaderManager.this.sendEmptyMessage(86);
                        break;
                    // The default label's position does not matter. Unknown codes, like listed
                    // ones, still reach the log, task deletion and reset below.
                    default:
                        break;
                    // Code 8 sends the same message as code 2.
                    case 8:
                        DownloaderManager.this.sendEmptyMessage(82);
                        break;
                    case 9:
                        DownloaderManager.this.sendMessage(89, mDownloadModel);
                        DownloaderManager.MLog("Download-Free", "", downloadInfo2, "SyncOrderFailed");
                        // Returning here skips the shared log, task deletion and resetTask, so a
                        // free-order sync failure keeps its task.
                        return;
                    case 20:
                        // The toast appears only when a message is present. The task is deleted
                        // either way.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToastShort(errorMsg);
                            break;
                        }
                        break;
                    case 75:
                        DownloaderManager.this.sendEmptyMessage(97);
                        break;
                    case 301504:
                        DownloaderManager.this.sendMessage(96, mDownloadModel);
                        DownloaderManager.MLog("Download-Error", "", downloadInfo2, "Md5CheckFailed");
                        break;
                }

                DownloaderManager.MLog("Download-Error", "", downloadInfo2, String.valueOf(errorCode));
                DownloadManager.getInstance().downloaderDeleteTask(taskId);
                model.resetTask();
            } catch (Exception exception) {
                exception.printStackTrace();
                DownloaderManager.this.logException(exception);
            }
        }

        @WithTryCatchRuntime
        private void handleDownloadFinish(DownloadModel model, int taskId, DownloadInfo2 downloadInfo2) throws Throwable {
            if (model == null || model.getDownloadInfo() == null || model.getTaskType() != 10 || downloadInfo2 == null) {
                return;
            }

            if (DownloaderManager.isDebug && downloadInfo2.rawStr != null) {
                DownloaderManager.this.sendMessage(9, downloadInfo2.rawStr);
            }

            downloadInfo2.setOperateTime(System.currentTimeMillis());
            model.updateDownloadInfo(downloadInfo2);

            DownloaderManager.this.updateStatus(model, downloadInfo2.status);
            DownloaderManager.this.sendMessage(4, model);

            reportSpeed(model.getDownloadInfo());

            PreferencesUtil.putBoolean("download_need_refresh", true);
            DownloaderManager.MLog("Download-Finish", "", downloadInfo2, "");

            // Only mediaType 1 drops its task on finish. Other media types keep it until
            // handleDownloadMD5CheckFinish deletes it. mediaType is unboxed, so it must be
            // non-null.
            if (downloadInfo2.mediaType.intValue() == 1) {
                DownloadManager.getInstance().downloaderDeleteTask(taskId);
                model.resetTask();
            }

            // "vid=" and the id are encoded as one value, so the "=" is sent as %3D.
            EventClickData eventClickData = new EventClickData("oc", "6", URLEncoder.encode("vid=" + downloadInfo2.videoId));
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }

        @WithTryCatchRuntime
        private void handleDownloadMD5CheckFinish(DownloadModel model, int taskId, DownloadInfo2 downloadInfo2) throws Throwable {
            DownloadInfo downloadInfo;
            // mediaType 1 already had its task removed in handleDownloadFinish, so it is skipped
            // here.
            if (model == null || (downloadInfo = model.getDownloadInfo()) == null || downloadInfo2 == null || downloadInfo2.mediaType.intValue() == 1) {
                return;
            }

            try {
                downloadInfo.fileMD5 = downloadInfo2.fileMD5;
                downloadInfo.fileMD5Calc = downloadInfo2.fileMD5Calc;
                MGDBManager.getInstance(ImgoApplication.getContext()).getDownloadInfoDao().update(downloadInfo);

                PreferencesUtil.putBoolean("download_need_refresh", true);
                MLog.WFDOWNLOAD.loge("DownloaderManager", String.format("[%1$s] fileMD5(%2$s) fileMD5Cal(%3$s)", "Download-MD5-Check", downloadInfo.fileMD5, downloadInfo.fileMD5Calc));
            } catch (Exception e) {
                e.printStackTrace();
                DownloaderManager.this.logException(e);
            } finally {
                DownloadManager.getInstance().downloaderDeleteTask(taskId);

                if (model.hasDownloadTask()) {
                    model.resetTask();
                }
            }
        }

        @WithTryCatchRuntime
        private void handleFreeFailed(DownloadModel model, int taskId, DownloadInfo2 downloadInfo2, String msg) throws Throwable {
            if (model == null || model.getDownloadInfo() == null || model.getTaskType() != 10 || downloadInfo2 == null) {
                return;
            }

            if (DownloaderManager.isDebug && downloadInfo2.rawStr != null) {
                DownloaderManager.this.sendMessage(9, downloadInfo2.rawStr);
            }

            model.updateDownloadInfo(downloadInfo2);
            DownloaderManager.this.updateStatus(model, downloadInfo2.status);
            reportSpeed(model.getDownloadInfo());

            // c starts at 65535 so unmatched messages hit no case below. Only "0" and "1" send a
            // message; any other value is just logged. msg must not be null because hashCode() is
            // called on it.
            char c = 65535;
            switch (msg.hashCode()) {
                case 48:
                    if (msg.equals("0")) {
                        c = 0;
                        break;
                    }
                    break;
                case 49:
                    if (msg.equals("1")) {
                        c = 2;
                        break;
                    }
                    break;
            }

            // "1" maps to 2, not 1, so the case labels here must stay paired with the values
            // assigned above.
            switch (c) {
                case 0:
                    DownloaderManager.this.sendMessage(87, mDownloadModel);
                    break;
                case 2:
                    DownloaderManager.this.sendMessage(88, mDownloadModel);
                    break;
            }

            DownloaderManager.MLog("Download-Free", "", downloadInfo2, "status:" + msg);
        }

        @WithTryCatchRuntime
        private void handleDownloadSlow(DownloadModel model, int taskId, DownloadInfo2 downloadInfo2, String msg) throws Throwable {
            if (model == null || model.getDownloadInfo() == null || model.getTaskType() != 10 || downloadInfo2 == null) {
                return;
            }

            if (DownloaderManager.isDebug && downloadInfo2.rawStr != null) {
                DownloaderManager.this.sendMessage(9, downloadInfo2.rawStr);
            }

            model.updateDownloadInfo(downloadInfo2);
            DownloaderManager.this.updateStatus(model, downloadInfo2.status);
            reportSpeed(model.getDownloadInfo());
            DownloaderManager.MLog("Download-Slow", "", downloadInfo2, msg);
        }

        @WithTryCatchRuntime
        private void handleDownloadResume(DownloadModel model, int taskId, DownloadInfo2 downloadInfo2, String msg) throws Throwable {
            if (model == null || model.getDownloadInfo() == null || model.getTaskType() != 10 || downloadInfo2 == null) {
                return;
            }

            DownloaderManager.MLog("Download-Resume", "", downloadInfo2, msg);
        }

        // Reports the average speed in KB/s since the previous report.
        @WithTryCatchRuntime
        private void reportSpeed(DownloadInfo info) throws Throwable {
            if (info != null) {
                long progress = info.completeSize - mLastCompleteSize;
                long now = System.currentTimeMillis();
                long t = now - mStartTime;
                // The baseline moves only when both deltas are positive. If completeSize drops
                // below mLastCompleteSize, nothing is reported until it passes the old value
                // again.
                if (progress > 0 && t > 0) {
                    // Bytes times 1000 over milliseconds times 1024 gives KB/s. For example,
                    // 2,097,152 bytes over 2000 ms gives 1024. The maths runs in float and is
                    // rounded to an int.
                    UmengAnalytics.DownloadSpeed.reportSpeed("Download-Speed", Math.round((progress * 1000.0f) / (t * 1024L)));
                    mStartTime = now;
                    mLastCompleteSize = info.completeSize;
                }
            }
        }
    }
}
