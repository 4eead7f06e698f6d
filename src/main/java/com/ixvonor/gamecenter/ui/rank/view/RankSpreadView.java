/*
 * Callbacks through which RankSpreadPresenter delivers the full rank game list, or a failure's
 * reason and message, to its screen.
 */
package com.ixvonor.gamecenter.ui.rank.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface RankSpreadView extends MGGBaseView {
    void onRequestGameFailure(int reason, String message);

    void onRequestGameListSuccess(@NonNull MangoGamesListEntity<ImgoGameEntity> mangoGamesListEntity);
}
