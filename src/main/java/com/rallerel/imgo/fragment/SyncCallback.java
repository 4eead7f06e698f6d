/*
 * Handles the reply to one sync upload started by UserCenterFragment.syncData, for either play
 * history or favorites. On success it updates local storage, reloads the matching child fragment
 * and shows a toast; errors and failures are only logged. Up to two instances share the fragment's
 * finishedSyncCount and syncTotal, so the sync dialog closes once the started requests have ended.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.R;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;

class SyncCallback extends ResponseCallback{

    final String syncType;
    final UserCenterFragment fragment;
    
    SyncCallback(UserCenterFragment fragment,String type){
        this.fragment = fragment;
        this.syncType = type;
    }

    public void handleSyncResult(EmptyEntity response) {
        if(syncType.equals("playhistory")){
            //清除本地数据
            HistoryManager.removePlayRecords(HistoryManager.getPlayRecords());
            //刷新视图
            fragment.playHistoryFragment.reload();
        }else{
            // Any type other than "playhistory" is treated as favorites.
            HistoryManager.addFavorites(HistoryManager.getFavorites());
            fragment.favoriteFragment.reload();
        }
        ToastUtils.showToast(R.string.sync_finish);
    }
    
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        Logger.logInfo(UserCenterFragment.class, "errorCode="+code+",errorMsg="+msg);
    }
    
    @Override
    public void onFailure(int code, String msg, Throwable e) {
        super.onFailure(code, msg, e);
        Logger.logInfo(UserCenterFragment.class, "errorCode="+code+",errorMsg="+msg);
    }
    @Override
    public void onFinish() {
        super.onFinish();
        fragment.finishedSyncCount++;
        // Example: with both lists queued, syncTotal is 2. The first finish leaves the count at 1
        // and the dialog open, and the second reaches 2, resets both counters and dismisses it.
        // With one list, the first finish closes the dialog.
        if(fragment.syncTotal == 1 
                || (fragment.syncTotal == 2 && 2 == fragment.finishedSyncCount )){
            fragment.syncTotal = 0;
            fragment.finishedSyncCount = 0;
            // syncDialog is created by UserCenterHandler before any sync request is sent.
            fragment.syncDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(JsonEntity response) {
        handleSyncResult((EmptyEntity)response);
    }

}
