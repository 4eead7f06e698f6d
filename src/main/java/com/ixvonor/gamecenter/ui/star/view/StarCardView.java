/*
 * Callbacks through which the star home list reaches the view: a fetched list on success, an error
 * code and message on failure, or a separately delivered cached list.
 */
package com.ixvonor.gamecenter.ui.star.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.star.StarListEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface StarCardView extends MGGBaseView {
    void onRequestStarHomeSuccess(@NonNull MangoGamesListEntity<StarListEntity> response);

    void onRequestStarHomeFailure(int errorCode, String errorMsg);

    void onStarHomePreviewCache(@NonNull MangoGamesListEntity<StarListEntity> response);

}
