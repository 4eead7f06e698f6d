/*
 * Handles a PlayHistoryListFragment request whose successful reply carries no data. Success
 * triggers the fragment's deleteAndReload, errors and failures show their message, and finishing
 * dismisses the fragment's progress dialog.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ToastUtils;

class EmptyResultCallback extends ResponseCallback {
    final PlayHistoryListFragment fragment;

    EmptyResultCallback(PlayHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    public void onEmptyResult(EmptyEntity entity) {
        fragment.deleteAndReload();
    }

    @Override
    public void onError(int errType, String errMsg) {
        super.onError(errType, errMsg);
        ToastUtils.showToast(errMsg);
    }

    @Override
    public void onFailure(int errType, String errMsg, Throwable t) {
        super.onFailure(errType, errMsg, t);
        ToastUtils.showToast(errMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The fragment's progressDialog must be non-null by the time the request finishes.
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JsonEntity res) {
        EmptyEntity entity = (EmptyEntity) res;
        onEmptyResult(entity);
    }
}
