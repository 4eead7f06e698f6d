/*
 * Downloads the update in the foreground and reports it to the listener: event 103 for progress,
 * 105 for finish, 104 for errors. A download can start fresh or take over the task
 * BackDownloadState was running. Cancelling the progress prompt stops the download, hides later
 * progress and finish events, and returns to idle until a manual check shows them again. A
 * finished download is saved, and the manager moves to InstallState, which installs the file. A
 * newer pushed config replaces the running download without prompting.
 */
package com.rallerel.imgo.update.state;

import android.text.TextUtils;

import com.rallerel.imgo.update.IUserChoiceListener;
import com.rallerel.imgo.update.UpdateManager;
import com.rallerel.imgo.update.download.DownloadTask;
import com.rallerel.imgo.update.entity.DownloadRecord;
import com.rallerel.imgo.update.entity.UpdateConfig;
import com.rallerel.imgo.update.entity.UpdateEvent;
import com.rallerel.imgo.update.utils.UpdateUtils;

public class FrontDownloadState extends State {
    private static final String TAG = FrontDownloadState.class.getSimpleName(); // 定义日志标签
    private static final boolean DEBUG = false;

    private UpdateConfig mUpdateConfig;
    private DownloadTask mDownloadTask;
    /**
     * Once the user cancels the progress prompt, remindUserDownloadProgress and
     * remindUserDownloadFinish send nothing while this stays true.
     */
    private boolean isUserCancelShowProgress = false;

    public FrontDownloadState(UpdateManager updateManager) {
        super(updateManager);
    }

    @Override
    public void autoCheck() {
    }

    @Override
    public void manuCheck() {
        // A manual check clears the flag, so the progress dialog that comes next is shown again.
        isUserCancelShowProgress = false;
        if (mUpdateConfig != null) {
            // Shows the prompt again with the progress stored on the config, which onProgress
            // keeps up to date.
            remindUserDownloadProgress(mUpdateConfig.getProgress());
        }
    }

    @Override
    public void pushMsgArrive(UpdateConfig updateConfig) {
        // A newer valid push stops the running task, is saved, and restarts the download. The
        // first valid config simply starts one. Neither case shows a prompt.
        if (updateConfig != null && updateConfig.isValid()) {
            if (mUpdateConfig != null) {
                if (updateConfig.isNewerThan(mUpdateConfig)) {
                    stopDownload();
                    mUpdateConfig = updateConfig;
                    updateManager.sptool.saveUpdateConfig(mUpdateConfig);
                    startDownload();
                }
            } else {
                mUpdateConfig = updateConfig;
                startDownload();
            }
        }
    }

    @Override
    public void handleMsg(UpdateConfig updateConfig, Object param) {
        if (updateConfig != null && updateConfig.isValid()) {
            // A config that is not newer leaves the current download alone, but the progress
            // prompt below is still shown.
            if (mUpdateConfig == null || updateConfig.isNewerThan(mUpdateConfig)) {
                // A DownloadTask param comes from BackDownloadState and is continued; any other
                // param starts a new download.
                if (param != null && param instanceof DownloadTask) {
                    continueDownload(updateConfig, (DownloadTask) param);
                } else {
                    newDownload(updateConfig);
                }
            }
            if (mUpdateConfig != null && mUpdateConfig.isValid()) {
                // The prompt opens at 0 even for a task taken over mid-way, and the next
                // onProgress updates it.
                remindUserDownloadProgress(0);
            } else {
                updateManager.idle();
            }
        }
    }

    private void continueDownload(UpdateConfig updateConfig, DownloadTask downloadTask) {
        mUpdateConfig = updateConfig;
        mDownloadTask = downloadTask;
        // Attaching this listener routes the task's progress, finish and error callbacks to this
        // state.
        mDownloadTask.setDownloadTaskListener(downloadTaskListener);
    }

    private void newDownload(UpdateConfig updateConfig) {
        mUpdateConfig = updateConfig;
        startDownload();
    }

    private void startDownload() {
        if (mUpdateConfig != null && mUpdateConfig.isValid()) {
            String filePath = UpdateUtils.getApkDownloadPath(updateManager.getContext(), mUpdateConfig);
            if (TextUtils.isEmpty(filePath)) {
                // An empty path is reported as a download error, and that prompt lets the user
                // retry or cancel.
                remindUserDownloadError();
            } else {
                DownloadRecord downloadRecord = UpdateUtils.createDownloadRecord(mUpdateConfig.getDownloadUrl(),
                        filePath, mUpdateConfig.getChallenge());
                if (mDownloadTask != null) {
                    mDownloadTask.stop();
                }
                mDownloadTask = new DownloadTask(downloadRecord, downloadTaskListener);
                // Unlike BackDownloadState, this starts at once on any network.
                mDownloadTask.start();
            }
        }
    }

    private void stopDownload() {
        if (mDownloadTask != null) {
            mDownloadTask.stop();
            mDownloadTask = null;
        }
    }

    /**
     * The progress argument is not put into the event. The event carries mUpdateConfig, whose
     * progress onProgress sets before calling here.
     */
    private void remindUserDownloadProgress(int progress) {
        if (!isUserCancelShowProgress) {
            UpdateEvent updateEvent = new UpdateEvent(103, mUpdateConfig);
            updateManager.notifyListenerInUiThread(updateEvent, progressUserChoice);
        }
    }

    private void remindUserDownloadFinish() {
        if (!isUserCancelShowProgress) {
            UpdateEvent updateEvent = new UpdateEvent(105, mUpdateConfig);
            updateManager.notifyListenerInUiThread(updateEvent, progressUserChoice);
        }
    }

    private void remindUserDownloadError() {
        UpdateEvent updateEvent = new UpdateEvent(104, mUpdateConfig);
        updateManager.notifyListenerInUiThread(updateEvent, new IUserChoiceListener() {
            @Override
            public void sure() {
                // Retry builds a fresh task for the same config through startDownload.
                newDownload(mUpdateConfig);
            }

            @Override
            public void cancel() {
                if (mUpdateConfig != null && mUpdateConfig.isValid() && mUpdateConfig.needForceUpdate()) {
                    exitApp();
                } else {
                    updateManager.idle();
                }
            }
        });
    }

    private IUserChoiceListener progressUserChoice = new IUserChoiceListener() {
        @Override
        public void sure() {
            // do nothing
        }

        @Override
        public void cancel() {
            // Setting the flag before stopping keeps any late callback from showing the prompt
            // again.
            isUserCancelShowProgress = true;
            stopDownload();
            updateManager.idle();
        }
    };

    private DownloadTask.IDownloadTaskListener downloadTaskListener = new DownloadTask.IDownloadTaskListener() {
        @Override
        public void onProgress(DownloadRecord downloadInfo) {
            if (downloadInfo != null) {
                long sizeCompleted = downloadInfo.getCompleteSize();
                long sizeTotal = downloadInfo.getTotalSize();
                // For 2,500,000 of 10,000,000 bytes the percent is 0.25, giving a progress of 25.
                // With a total size of 0 the float division does not throw: 0/0 is NaN, which the
                // int cast turns into 0.
                float percent = sizeCompleted * 1.0f / sizeTotal;
                int progress = (int) (percent * 100);
                mUpdateConfig.setProgress(progress);
                remindUserDownloadProgress(progress);
            }
        }

        @Override
        public void onFinish(DownloadRecord downloadInfo) {
            mUpdateConfig.setDownloadComplete(true);
            // The completed config is saved before the finish event and the switch, so a later
            // check still finds the file.
            updateManager.sptool.saveUpdateConfig(mUpdateConfig);
            remindUserDownloadFinish();
            State state = new InstallState(updateManager);
            // setState runs before handleMsg, so the idle() that install calls is the last state
            // change.
            updateManager.setState(state);
            state.handleMsg(mUpdateConfig, null);
        }

        @Override
        public void onError(DownloadRecord downloadRecord, int reason) {
            // After the error prompt is shown, the manager goes idle right away without waiting
            // for the user's answer.
            remindUserDownloadError();
            updateManager.idle();
        }
    };
}
