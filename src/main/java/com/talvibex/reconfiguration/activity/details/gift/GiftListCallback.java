/*
 * Routes the gift-list response to the presenter's view. Cached data goes to onListPreviewCache, a
 * non-null live list goes to onListSuccess, and a null list or a failed request goes to
 * onListFailure. Each path checks presenter.isAttached() first, so nothing reaches a detached
 * view.
 */
package com.talvibex.reconfiguration.activity.details.gift;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;
import com.talvibex.reconfiguration.util.MGLog;
import com.cyvenor.task.http.HttpCallBack;

import java.util.List;

class GiftListCallback extends HttpCallBack<List<GiftInfoBean>> {

    final GiftPresenter presenter;

    GiftListCallback(GiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(List<GiftInfoBean> data) {
        MGLog.d("previewCache........." + data);
        // Cached data is passed on as given, without the null check that success applies.
        if(presenter.isAttached()) {
            presenter.getView().onListPreviewCache(data);
        }
    }

    @Override
    public void success(List<GiftInfoBean> data) {
        MGLog.d("success........." + data);
        if(presenter.isAttached()) {
            if(null != data) {
                presenter.getView().onListSuccess(data);
            } else {
                presenter.getView().onListFailure(400, "result data is null...");
            }
        }
    }

    @Override
    public void failed(@Nullable List<GiftInfoBean> data, int httpStatus, int code, @Nullable String message, @Nullable Throwable t) {
        // The base failed runs before the view is told, and the view gets the failure code, not
        // the HTTP status.
        super.failed(data, httpStatus, code, message, t);
        MGLog.d("failed........." + data);
        if(presenter.isAttached()) {
            presenter.getView().onListFailure(code, message);
        }
    }
}
