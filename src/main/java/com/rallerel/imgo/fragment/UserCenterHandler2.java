/*
 * Runs messages for UserCenterFragment2's handler; code 99, the one passed along by the sync
 * confirm button, shows a progress dialog and starts one sync upload for each non-empty list
 * captured by checkLocalSync.
 */
package com.rallerel.imgo.fragment;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.EditInfoActivity;
import com.rallerel.imgo.util.Logger;

class UserCenterHandler2 extends Handler {
    final UserCenterFragment2 fragment;

    UserCenterHandler2(UserCenterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.logDebug(UserCenterFragment.class, "msg.what---------" + msg.what);
        switch (msg.what) {
        case 99:
            // 显示同步视图
            fragment.progressDialog = EditInfoActivity.createProgressDialog(fragment.getActivity(),
                    R.string.sync_doing);
            // Cancel is off so the dialog stays until SyncRequestCallback.onFinish closes it.
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.show();
            if (null != fragment.syncPlayRecords && 0 != fragment.syncPlayRecords.size()) {
                // The count is raised before each request is posted, so it totals 2 when both
                // lists hold entries and 1 otherwise, the number onFinish waits for.
                fragment.pendingSyncCount++;
                fragment.syncRecords("playhistory");
            }
            if (null != fragment.syncFavorites && 0 != fragment.syncFavorites.size()) {
                fragment.pendingSyncCount++;
                fragment.syncRecords("favorite");
            }
            break;
        default:
            break;
        }
    }
}
