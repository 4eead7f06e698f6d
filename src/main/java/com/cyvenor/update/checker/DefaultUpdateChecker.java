package com.cyvenor.update.checker;

import com.rallerel.imgo.update.entity.DownloadRecord;
import com.rallerel.imgo.update.utils.ApkUtil;
import com.rallerel.imgo.update.utils.UpdateUtils;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.update.UpdateCallback;
import com.cyvenor.update.UpdateManager;
import com.cyvenor.update.download.DownloadTask;
import com.cyvenor.update.entity.UpdateConfig;
import com.cyvenor.update.entity.UpdateEvent;
import com.cyvenor.update.entity.UpdateResult;

import java.io.File;

/**
 * Asks the update address for the newest version and tells the listeners of the manager: a newer
 * version (not more often than its remind interval, unless the user asked), or, for a check the
 * user asked for, that there is none or that the check failed. A version announced by push is kept
 * for the next check. An offer the user takes is downloaded and installed.
 */
public class DefaultUpdateChecker implements UpdateChecker {

    private final boolean mEnabled;
    private final UpdateManager mManager;
    private TaskStarter mTaskStarter;
    private String mClickEvent;

    public DefaultUpdateChecker(boolean enabled, UpdateManager manager) {
        mEnabled = enabled;
        mManager = manager;
    }

    @Override
    public void onAutoCheck() {
        check(false);
    }

    @Override
    public void onManualCheck() {
        check(true);
    }

    @Override
    public void onPushArrived(UpdateConfig config) {
        mManager.setPendingConfig(config);
    }

    @Override
    public void onSdkUpdateAvailable() {
        check(false);
    }

    @Override
    public void onSdkUpdateOtherMethod() {
    }

    /** The link (schema) that the app could not open and that asks for this check. */
    public void setClickEvent(String clickEvent) {
        mClickEvent = clickEvent;
    }

    /**
     * Checks a version that the server handed over with an error (a link this version cannot
     * open): a newer one is offered at once, however recently the user was reminded.
     */
    public void check(UpdateConfig config, UpdateCallback callback) {
        onConfig(config, true);
        if (callback != null) {
            callback.onComplete();
        }
    }

    private synchronized void check(final boolean manual) {
        if (!mEnabled) {
            return;
        }
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(mManager.getContext());
        }
        mTaskStarter.setHttpWholeResponse(true).startTask(UpdateManager.getURL(), null, new HttpCallBack<UpdateResult>() {
            @Override
            public void success(UpdateResult result) {
                onConfig(result == null ? null : result.getData(), manual);
            }

            @Override
            public void failed(UpdateResult data, int httpStatus, int errorCode, String errorMsg, Throwable throwable) {
                UpdateConfig pending = mManager.getPendingConfig();
                if (pending != null) {
                    onConfig(pending, manual);
                } else if (manual) {
                    mManager.dispatchEvent(new UpdateEvent(UpdateEvent.EVENT_CHECK_FAILED, null, true), null);
                }
            }
        });
    }

    void onConfig(final UpdateConfig config, boolean manual) {
        boolean newer = config != null && config.isValid()
                && UpdateUtils.compareVersionCode(config.getVersionCode(), String.valueOf(AppBaseInfoUtil.getVersionCode())) > 0;
        if (!newer) {
            if (manual) {
                mManager.dispatchEvent(new UpdateEvent(UpdateEvent.EVENT_NO_NEW_UPDATE, config, true), null);
            }
            return;
        }
        mManager.setConfig(config);
        if (!manual && config.isRemindUserTooFrequently(mManager.initializer)) {
            return;
        }
        mManager.initializer.setLastRemindTime(config.getVersionCode(), System.currentTimeMillis());
        mManager.dispatchEvent(new UpdateEvent(UpdateEvent.EVENT_NEW_UPDATE, config, manual), new UpdateCallback() {
            @Override
            public void onComplete() {
                download(config);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * The user took the offer: the package is downloaded to the update cache and handed to the
     * installer once its MD5 matches the one that the server signed (the challenge); the download
     * task refuses and removes any other file.
     */
    private void download(final UpdateConfig config) {
        File dir = mManager.getContext().getExternalCacheDir();
        if (dir == null) {
            return;
        }
        File file = new File(new File(dir, "update"), config.getVersionCode() + ".apk");
        file.getParentFile().mkdirs();
        config.setFilePath(file.getAbsolutePath());
        new DownloadTask(new DownloadRecord(config.getDownloadUrl(), config.getFilePath(), config.getChallenge()),
                new DownloadTask.DownloadListener2() {
                    @Override
                    public void onProgress(DownloadRecord record) {
                    }

                    @Override
                    public void onError(int reason) {
                    }

                    @Override
                    public void onFinish() {
                        config.setDownloadComplete(true);
                        ApkUtil.installApk(mManager.getContext(), config.getFilePath());
                    }
                }).start();
    }
}
