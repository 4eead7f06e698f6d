/*
 * Callbacks a view implements for GiftInfoPresenter. The seize request reports its response string
 * or an error, and the info request reports the parsed GiftInfo or an error.
 */
package com.ixvonor.gamecenter.ui.gift.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface GiftSeizeView extends MGGBaseView {
    void onSeizeGiftSuccess(@NonNull String msg);

    void onSeizeGiftFailure(int errorCode, String msg);

    void onRequestGiftInfoSuccess(@NonNull GiftInfo giftInfo);
    void onRequestGiftInfoFailed(int errorCode, String msg);
}
