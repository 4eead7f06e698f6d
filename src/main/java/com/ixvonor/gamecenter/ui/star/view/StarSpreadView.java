/*
 * Callbacks for the star list request: success delivers a non-null list of star entities, failure
 * an error code and message.
 */
package com.ixvonor.gamecenter.ui.star.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface StarSpreadView extends MGGBaseView {
    void onRequestStarListSuccess(@NonNull MangoGamesListEntity<ImgoStarEntity> response);

    void onRequestStarListFailure(int errorCode, String errorMsg);
}
