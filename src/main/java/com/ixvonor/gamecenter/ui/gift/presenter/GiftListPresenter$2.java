/*
 * Callback for the single-game gift list request sent by fetchSingleGameGiftListBody. It forwards
 * the parsed list or the mgtvCode and message to the attached GiftListView. It uses the same view
 * methods as GiftListPresenter$1, so the view cannot tell which request answered.
 */
package com.ixvonor.gamecenter.ui.gift.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.cyvenor.task.http.HttpCallBack;

class GiftListPresenter$2 extends HttpCallBack<MangoGamesListEntity<GiftInfo>> {
    final GiftListPresenter presenter;

    GiftListPresenter$2(GiftListPresenter giftListPresenter) {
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
