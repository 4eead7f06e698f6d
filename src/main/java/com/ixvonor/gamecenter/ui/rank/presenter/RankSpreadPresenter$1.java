/*
 * Forwards the result of the full rank game-list request to RankSpreadView: the list on success,
 * or the reason and message on failure, each only while the presenter is attached.
 */
package com.ixvonor.gamecenter.ui.rank.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.rank.view.RankSpreadView;
import com.cyvenor.task.http.HttpCallBack;

class RankSpreadPresenter$1 extends HttpCallBack<MangoGamesListEntity<ImgoGameEntity>> {
    final RankSpreadPresenter this$0;

    RankSpreadPresenter$1(RankSpreadPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void previewCache(MangoGamesListEntity<ImgoGameEntity> entity) {
    }

    @Override
    public void success(MangoGamesListEntity<ImgoGameEntity> entity) {
        if (this.this$0.isAttached()) {
            ((RankSpreadView) this.this$0.getView()).onRequestGameListSuccess(entity);
        }
    }

    @Override
    public void failed(@Nullable MangoGamesListEntity<ImgoGameEntity> entity, int how, int reason, @Nullable String failedMessage, @Nullable Throwable exception) {
        // Base failure handling runs even when the view has detached.
        super.failed(entity, how, reason, failedMessage, exception);
        if (this.this$0.isAttached()) {
            this.this$0.getView().onRequestGameFailure(reason, failedMessage);
        }
    }
}
