/*
 * Handles the reply to a request whose success carries no data. Success makes the favorites
 * fragment delete and reload. Errors and failures show a toast, and the finish step closes the
 * fragment's progress dialog.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;

class EmptyResponseCallback extends ResponseCallback{
    final FavoriteHistoryListFragment fragment;
    EmptyResponseCallback(FavoriteHistoryListFragment fragment){
        this.fragment = fragment;
    }

    public void handleEmptyResponse(EmptyEntity response) {
        
        fragment.deleteAndReload();
    }
    
    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast(msg);
    }
    
    @Override
    public void onFailure(int code, String msg, Throwable e) {
        super.onFailure(code, msg, e);
        // The failure toast tells a lost connection apart from other causes, showing the
        // no-connectivity string only when no network is connected.
        if (!NetworkUtils.hasAnyConnectedNetwork()) {
            ToastUtils.showToast(R.string.no_connectivity);
        } else {
            ToastUtils.showToast(msg);
        }
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
        // Closing the dialog here instead of in onSuccess, onError or onFailure covers each of
        // them; fragment.progressDialog must be non-null when this runs.
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JsonEntity response) {
        // The cast assumes the request was made with EmptyEntity as its response class.
        handleEmptyResponse((EmptyEntity) response);
    }

}
