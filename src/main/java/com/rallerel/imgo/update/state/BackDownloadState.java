/*
 * Downloads an update package in the background, and only while Wi-Fi is active. Otherwise it
 * registers a connectivity receiver that starts the download when Wi-Fi comes up and stops it when
 * Wi-Fi drops. startUpdate keeps one current config and one task; a newer valid config stops the
 * running task, is saved, and restarts the download. Both checks show event 101 when a valid
 * config is held, or event 102 otherwise. Confirming moves to InstallState if the file is
 * complete, or hands the running task to FrontDownloadState. An error, an empty path, or a finish
 * with no prompt open releases everything and returns to idle.
 */
package com.rallerel.imgo.update.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.rallerel.imgo.update.IUserChoiceListener;
import com.rallerel.imgo.update.UpdateManager;
import com.rallerel.imgo.update.download.DownloadTask;
import com.rallerel.imgo.update.entity.DownloadRecord;
import com.rallerel.imgo.update.entity.UpdateConfig;
import com.rallerel.imgo.update.entity.UpdateEvent;
import com.rallerel.imgo.update.utils.UpdateUtils;

public class BackDownloadState extends State {
    private static final String TAG = BackDownloadState.class.getSimpleName(); // 定义日志标签
    private static final boolean DEBUG = false;

    /**
     * Current update config. It is null until startUpdate accepts a valid one, and release sets it
     * back to null.
     */
    private UpdateConfig mUpdateConfig;
    private DownloadTask mDownloadTask;
    /**
     * Non-null only while the receiver is registered. Both the register and unregister methods use
     * it as their guard, so the receiver is never registered twice.
     */
    private NetworkChangeReceiver networkReceiver;
    /**
     * True from showing the 101 prompt until the user answers it. onFinish reads it so this state
     * is not released while sure() may still need mUpdateConfig to move on.
     */
    private boolean isRemindingUserUpdate;

    public BackDownloadState(UpdateManager updateManager) {
        super(updateManager);
    }

    @Override
    public void pushMsgArrive(UpdateConfig updateConfig) {
        startUpdate(updateConfig);
    }

    @Override
    public void autoCheck() {
        // autoCheck and manuCheck behave the same here: the user is reminded from the config
        // already held, and no new request is made.
        if (mUpdateConfig != null && mUpdateConfig.isValid()) {
            remindUserUpdate();
        } else {
            remindUserNoUpdate();
        }
    }

    @Override
    public void manuCheck() {
        if (mUpdateConfig != null && mUpdateConfig.isValid()) {
            remindUserUpdate();
        } else {
            remindUserNoUpdate();
        }
    }

    @Override
    public void handleMsg(UpdateConfig updateConfig, Object param) {
        startUpdate(updateConfig);
    }

    private void startUpdate(UpdateConfig updateConfig) {
        // Invalid configs are ignored. The first valid config becomes current. A later one is
        // taken only if it is newer, and configs that are older or equal change nothing.
        if (updateConfig != null && updateConfig.isValid()) {
            if (mUpdateConfig == null) {
                mUpdateConfig = updateConfig;
                startDownload();
            } else if (updateConfig.isNewerThan(mUpdateConfig)) {
                // The old task is stopped before the newer config is saved and a new download is
                // built for it.
                stopDownload();
                updateManager.sptool.saveUpdateConfig(updateConfig);
                mUpdateConfig = updateConfig;
                startDownload();
            }
        }

        // Runs on every call, so a first call with a null or invalid config sends the manager
        // straight back to idle.
        if (mUpdateConfig == null || !mUpdateConfig.isValid()) {
            updateManager.idle();
        }
    }

    private void remindUserUpdate() {
        isRemindingUserUpdate = true;
        UpdateEvent updateEvent = new UpdateEvent(101, mUpdateConfig);
        updateManager.notifyListenerInUiThread(updateEvent, new IUserChoiceListener() {
            @Override
            public void sure() {
                isRemindingUserUpdate = false;
                // The receiver is removed before this state is replaced, so a later connectivity
                // change cannot restart a download here.
                unregisterNetworkChangeReceiver();
                if (mUpdateConfig != null && mUpdateConfig.isValid()) {
                    if (mUpdateConfig.isDownloadComplete()) {
                        State state = new InstallState(updateManager);
                        updateManager.setState(state);
                    } else {
                        FrontDownloadState state = new FrontDownloadState(updateManager);
                        updateManager.setState(state);
                        if (mDownloadTask != null) {
                            // Detaching this state's listener keeps its release() from running on
                            // the task's callbacks. FrontDownloadState.continueDownload then
                            // attaches its own listener.
                            mDownloadTask.setDownloadTaskListener(null);
                        }
                        // Passing the task as the param makes FrontDownloadState continue the
                        // running download rather than start a new one.
                        state.handleMsg(mUpdateConfig, mDownloadTask);
                    }
                } else {
                    updateManager.idle();
                }
            }

            @Override
            public void cancel() {
                isRemindingUserUpdate = false;
                if (mUpdateConfig != null && mUpdateConfig.isValid()) {
                    // On cancel, a forced update kills the process. Otherwise the state stays as
                    // it is and any background download keeps going.
                    if (mUpdateConfig.needForceUpdate()) {
                        exitApp();
                    }
                }
            }
        });
    }

    private void remindUserNoUpdate() {
        UpdateEvent updateEvent = new UpdateEvent(102);
        updateManager.notifyListenerInUiThread(updateEvent, null);
    }

    private void startDownload() {
        if (mUpdateConfig != null && mUpdateConfig.isValid()) {
            String filePath = UpdateUtils.getApkDownloadPath(updateManager.getContext(), mUpdateConfig);
            if (TextUtils.isEmpty(filePath)) {
                // No usable download path means there is nothing to do, so the config is dropped
                // and the manager goes idle.
                release();
            } else {
                DownloadRecord downloadRecord = UpdateUtils.createDownloadRecord(mUpdateConfig.getDownloadUrl(),
                        filePath, mUpdateConfig.getChallenge());
                if (mDownloadTask != null) {
                    // The previous task is stopped before it is replaced, so it is not left
                    // writing alongside the new one.
                    mDownloadTask.stop();
                }
                mDownloadTask = new DownloadTask(downloadRecord, downloadTaskListener);
                // Off Wi-Fi the task is created but not started. The receiver starts a fresh task
                // later through startDownload.
                if (UpdateUtils.isWifiActive(updateManager.getContext())) {
                    mDownloadTask.start();
                } else {
                    registerNetworkChangeReceiver();
                }
            }
        }
    }

    private void stopDownload() {
        if (mDownloadTask != null) {
            mDownloadTask.stop();
            mDownloadTask = null;
        }
    }

    private void release() {
        if (mUpdateConfig != null) {
            mUpdateConfig = null;
        }
        if (mDownloadTask != null) {
            mDownloadTask.stop();
            mDownloadTask = null;
        }
        if (networkReceiver != null) {
            unregisterNetworkChangeReceiver();
        }
        updateManager.idle();
    }

    private void registerNetworkChangeReceiver() {
        if (networkReceiver == null) {
            // If the context is null, nothing is registered and networkReceiver stays null, so the
            // download waits with no trigger.
            Context context = UpdateManager.getInstance().getContext();
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 只监听网络连接广播
                filter.setPriority(1000);
                networkReceiver = new NetworkChangeReceiver();
                context.registerReceiver(networkReceiver, filter);
            }
        }
    }

    private void unregisterNetworkChangeReceiver() {
        if (networkReceiver != null) {
            Context context = UpdateManager.getInstance().getContext();
            if (context != null) {
                context.unregisterReceiver(networkReceiver);
                // The field is cleared only after a real unregister, so a null context leaves it
                // set.
                networkReceiver = null;
            }
        }
    }

    private DownloadTask.IDownloadTaskListener downloadTaskListener = new DownloadTask.IDownloadTaskListener() {
        @Override
        public void onProgress(DownloadRecord downloadInfo) {
            // do nothing
        }

        @Override
        public void onFinish(DownloadRecord downloadInfo) {
            // The completed flag is saved through sptool, so a later CheckState reads a finished
            // download from the local config.
            mUpdateConfig.setDownloadComplete(true);
            updateManager.sptool.saveUpdateConfig(mUpdateConfig);
            // While the 101 prompt is open, the state is kept so sure() can still move to
            // InstallState with this config.
            if (!isRemindingUserUpdate) {
                release();
            }
        }

        @Override
        public void onError(DownloadRecord downloadRecord, int reason) {
            release();
        }
    };

    // 广播接收器
    private final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (UpdateUtils.isWifiActive(updateManager.getContext())) {
                    // Each broadcast that finds Wi-Fi active calls startDownload, which stops any
                    // current task and builds a new one.
                    startDownload();
                } else {
                    stopDownload();
                }
            }
        }
    }
}
