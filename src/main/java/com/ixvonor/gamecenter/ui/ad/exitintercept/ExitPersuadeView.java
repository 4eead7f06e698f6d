package com.ixvonor.gamecenter.ui.ad.exitintercept;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.AdEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

/**
 * View callbacks for the recommendation request: a non-null AdEntity on success, or a request code
 * and message on failure.
 */
public interface ExitPersuadeView extends MGGBaseView {

    void onRequestExitPersuadeSuccess(@NonNull AdEntity response);

    void onRequestExitPersuadeFailed(int reqCode, String handleMessage);

}
