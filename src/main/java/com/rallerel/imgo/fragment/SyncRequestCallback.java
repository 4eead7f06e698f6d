/*
 * Handles the reply to one sync upload posted by UserCenterFragment2.syncRecords, whose type is
 * playhistory or favorite. Success updates local history storage, shows a toast, turns off the
 * sync prompt and reloads recent history; errors are only logged. onFinish then counts the request
 * against pendingSyncCount and closes the shared progress dialog when all started uploads are
 * done.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.R;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class SyncRequestCallback extends ResponseCallback {
    final UserCenterFragment2 fragment;
    final String syncType;

    SyncRequestCallback(UserCenterFragment2 fragment, String type) {
        this.fragment = fragment;
        syncType = type;
    }

    public void handleSyncResult(EmptyEntity data) {
        if (syncType.equals("playhistory")) {
            // 播放记录 本地删除
            HistoryManager.removePlayRecords(HistoryManager.getPlayRecords());
        } else {
            HistoryManager.addFavorites(HistoryManager.getFavorites());
        }
        ToastUtils.showToast(R.string.sync_completed);
        SharedPreferenceHelper.putBoolean("changeUserUI", false);
        fragment.loadRecentPlayHistory();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        Logger.logInfo(UserCenterFragment.class, "errorCode=" + errorCode + ",errorMsg=" + errorMsg);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable t) {
        super.onFailure(errorCode, errorMsg, t);
        Logger.logInfo(UserCenterFragment.class, "errorCode=" + errorCode + ",errorMsg=" + errorMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.finishedCount++;
        // With one upload started the dialog closes on its first finish; with two, the first
        // finish raises finishedCount to 1 and leaves the dialog open, and the second raises it to
        // 2, closes it and resets both counters.
        if (fragment.pendingSyncCount == 1
            || (fragment.pendingSyncCount == 2 && 2 == fragment.finishedCount)) {
            fragment.pendingSyncCount = 0;
            fragment.finishedCount = 0;
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(JsonEntity result) {
        handleSyncResult((EmptyEntity) result);
    }
}
