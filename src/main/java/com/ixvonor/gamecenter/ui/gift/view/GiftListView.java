/*
 * Callbacks a view implements to receive the outcome of GiftListPresenter's list requests: the
 * parsed gift list on success, or the error code and message on failure.
 */
package com.ixvonor.gamecenter.ui.gift.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface GiftListView extends MGGBaseView {
    void onRequestGiftListSuccess(@NonNull MangoGamesListEntity<GiftInfo> giftInfos);

    void onRequestGiftListFailure(int errorCode, String msg);
}
