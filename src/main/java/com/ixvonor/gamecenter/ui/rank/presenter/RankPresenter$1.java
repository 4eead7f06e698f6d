/*
 * Relays the outcome of the rank home request to the presenter's RankView: cached preview data, a
 * successful result, or a failure's reason and message. Each callback forwards only while the
 * presenter reports it is attached, so a response that arrives later is dropped.
 */
package com.ixvonor.gamecenter.ui.rank.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.rank.RankEntity;
import com.ixvonor.gamecenter.ui.rank.view.RankView;
import com.cyvenor.task.http.HttpCallBack;

class RankPresenter$1 extends HttpCallBack<MangoGamesListEntity<RankEntity>> {
    /**
     * Outer presenter whose attachment state and view every callback reads.
     */
    final RankPresenter this$0;

    RankPresenter$1(RankPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void previewCache(MangoGamesListEntity<RankEntity> entity) {
        if (this.this$0.isAttached()) {
            ((RankView) this.this$0.getView()).onRequestRankHomePreviewCache(entity);
        }
    }

    @Override
    public void success(MangoGamesListEntity<RankEntity> entity) {
        if (this.this$0.isAttached()) {
            ((RankView) this.this$0.getView()).onRequestRankHomeSuccess(entity);
        }
    }

    @Override
    public void failed(@Nullable MangoGamesListEntity<RankEntity> entity, int how, int reason, @Nullable String failedMessage, @Nullable Throwable exception) {
        // The base failure handling runs first and regardless of attachment; only the view
        // notification is guarded.
        super.failed(entity, how, reason, failedMessage, exception);
        if (this.this$0.isAttached()) {
            this.this$0.getView().onRequestRankHomeFailure(reason, failedMessage);
        }
    }
}
