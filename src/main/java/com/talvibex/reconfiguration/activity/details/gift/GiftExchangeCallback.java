/*
 * Turns the result of a gift-code exchange request into calls on the presenter's view. A non-null
 * code bean goes to onExchangeSuccess. A null result or a failed request goes to
 * onExchangeFailure. Every branch first checks presenter.isAttached(), so a response that arrives
 * after the view has gone is dropped.
 */
package com.talvibex.reconfiguration.activity.details.gift;

import android.support.annotation.Nullable;
import android.util.Log;

import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.util.MGLog;
import com.cyvenor.task.http.HttpCallBack;

class GiftExchangeCallback extends HttpCallBack<GiftCodeBean> {

    final GiftPresenter presenter;

    GiftExchangeCallback(GiftPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Cached previews are ignored for exchanges; only the live response reaches the view.
     */
    @Override
    public void previewCache(GiftCodeBean data) {
    }

    @Override
    public void success(GiftCodeBean data) {
        Log.d("detailGiftPresenter", "success");
        if (presenter.isAttached()) {
            if (null != data) {
                Log.d("detailGiftPresenter", "result:" + data.toString());
                presenter.getView().onExchangeSuccess(data);
            } else {
                Log.d("detailGiftPresenter", "result is null");
                // A successful response with no body is reported as code 400 with an empty
                // message, through the same view method as a server failure.
                presenter.getView().onExchangeFailure(400, "");
            }
        }
    }

    @Override
    public void failed(@Nullable GiftCodeBean data, int httpStatus, int code, @Nullable String message, @Nullable Throwable t) {
        MGLog.d("detailGiftPresenter", "failed, httpStatus = " + httpStatus + " , code = " + code);
        super.failed(data, httpStatus, code, message, t);
        if (presenter.isAttached()) {
            presenter.getView().onExchangeFailure(code, message);
        }
    }
}
