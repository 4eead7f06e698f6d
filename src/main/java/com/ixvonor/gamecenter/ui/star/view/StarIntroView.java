/*
 * Callbacks for the star info request: success hands over a non-null intro entity, failure an
 * error code and message.
 */
package com.ixvonor.gamecenter.ui.star.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.star.StarIntroEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface StarIntroView extends MGGBaseView {
    void onRequestStarInfoSuccess(@NonNull StarIntroEntity response);

    void onRequestStarInfoFailure(int errorCode, String errorMsg);
}
