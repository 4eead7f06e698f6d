/*
 * Callbacks through which RankPresenter delivers rank home data to its screen: a cached preview,
 * the fresh result, or a failure's reason and message.
 */
package com.ixvonor.gamecenter.ui.rank.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.rank.RankEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface RankView extends MGGBaseView {
    void onRequestRankHomeFailure(int reason, String message);

    void onRequestRankHomePreviewCache(@NonNull MangoGamesListEntity<RankEntity> mangoGamesListEntity);

    void onRequestRankHomeSuccess(@NonNull MangoGamesListEntity<RankEntity> mangoGamesListEntity);
}
