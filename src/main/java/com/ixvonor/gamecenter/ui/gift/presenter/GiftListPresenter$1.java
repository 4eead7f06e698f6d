/*
 * Callback for the all-gifts list request sent by fetchAllGiftListBody. It forwards the parsed
 * list on success, or the mgtvCode and message on failure, to the presenter's GiftListView, and it
 * ignores cached previews. Nothing reaches the view if it has detached by the time the response
 * arrives.
 */
package com.ixvonor.gamecenter.ui.gift.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.cyvenor.task.http.HttpCallBack;

class GiftListPresenter$1 extends HttpCallBack<MangoGamesListEntity<GiftInfo>> {
    final GiftListPresenter presenter;

    GiftListPresenter$1(GiftListPresenter giftListPresenter) {
        presenter = giftListPresenter;
    }

    @Override
    public void previewCache(MangoGamesListEntity<GiftInfo> previewResult) {
    }

    @Override
    public void success(MangoGamesListEntity<GiftInfo> result) {
        if (presenter.isAttached()) {
            presenter.getView().onRequestGiftListSuccess(result);
        }
    }

    @Override
    public void failed(@Nullable MangoGamesListEntity<GiftInfo> errorResult, int httpCode, int mgtvCode, @Nullable String msg, @Nullable Throwable throwable) {
        // The base class's failure handling runs before the view is told.
        super.failed(errorResult, httpCode, mgtvCode, msg, throwable);
        if (presenter.isAttached()) {
            presenter.getView().onRequestGiftListFailure(mgtvCode, msg);
        }
    }
}
