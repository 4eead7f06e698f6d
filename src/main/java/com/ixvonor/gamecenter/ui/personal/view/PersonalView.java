/*
 * Callbacks for the personal page, which runs three separate requests: user credits, page sections
 * and a lite list of the user's games. Each request reports back through its own pair of success
 * and failure methods.
 */
package com.ixvonor.gamecenter.ui.personal.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.personal.CreditsEntity;
import com.ixvonor.gamecenter.global.entity.personal.SectionEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

import java.util.List;

public interface PersonalView extends MGGBaseView {
    /**
     * Each failure callback gets a numeric error code and a message, while each success callback's
     * argument is marked non-null.
     */
    void onRequestUserCreditsFailure(int errCode, String errMsg);

    void onRequestUserCreditsSuccess(@NonNull CreditsEntity entity);

    void onRequestSectionSuccess(@NonNull List<SectionEntity> sectionEntities);

    void onRequestSectionFailure(int errCode, String errMsg);

    /**
     * Takes the same entity type as MineGamesView's success callback, but only for the lite list.
     */
    void onRequestMineGamesLiteSuccess(@NonNull MangoGamesListEntity<ImgoGameEntity> entity);

    void onRequestMineGamesLiteFailure(int errCode, String errMsg);

}
