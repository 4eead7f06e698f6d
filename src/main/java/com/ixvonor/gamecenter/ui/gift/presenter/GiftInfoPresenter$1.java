/*
 * Relays the outcome of the gift-seize request to the presenter's GiftSeizeView. A success passes
 * the response string on, and a failure passes the mgtvCode and message. Cached previews are
 * ignored.
 */
package com.ixvonor.gamecenter.ui.gift.presenter;

import android.support.annotation.Nullable;

import com.cyvenor.task.http.HttpCallBack;

class GiftInfoPresenter$1 extends HttpCallBack<String> {
    final GiftInfoPresenter presenter;

    GiftInfoPresenter$1(GiftInfoPresenter giftInfoPresenter) {
        presenter = giftInfoPresenter;
    }

    @Override
    public void previewCache(String previewResult) {
    }

    @Override
    public void success(String result) {
        // The attach check runs inside each callback because the view may detach while the request
        // is still pending.
        if (presenter.isAttached()) {
            presenter.getView().onSeizeGiftSuccess(result);
        }
    }

    @Override
    public void failed(@Nullable String errorResult, int httpCode, int mgtvCode, @Nullable String msg, @Nullable Throwable throwable) {
        super.failed(errorResult, httpCode, mgtvCode, msg, throwable);
        if (presenter.isAttached()) {
            presenter.getView().onSeizeGiftFailure(mgtvCode, msg);
        }
    }
}
